/*
 * Binds the feedback screen's views: the constructor looks up each required view by id, stores it
 * in the activity's public fields, and attaches debounced click listeners that send the back,
 * upload and submit clicks to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners, and a second call throws.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.WrapRadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * The clicked views are kept so unbind can remove their listeners after the activity fields
     * are cleared.
     */
    private View uploadView;
    private View backView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Without an explicit root, the window's decor view is the place where every view is
        // looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the view is missing or has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", WrapRadioGroup.class);
        target.adviceEdt = Utils.findRequiredViewAsType(source, R.id.advice_edt, "field 'adviceEdt'", EditText.class);
        // upload_iv is both a bound field and a click target, so it is found once, then cast for
        // the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.upload_iv, "field 'uploadIv' and method 'onViewClicked'");
        target.uploadIv = Utils.castView(view, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
        uploadView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.uploadFbl = Utils.findRequiredViewAsType(source, R.id.upload_fbl, "field 'uploadFbl'", FlexboxLayout.class);
        target.contactEdt = Utils.findRequiredViewAsType(source, R.id.contact_edt, "field 'contactEdt'", EditText.class);
        target.adviceNumTv = Utils.findRequiredViewAsType(source, R.id.advice_num_tv, "field 'adviceNumTv'", TextView.class);
        // back_iv and submit_btn are not stored in the activity; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.searchIv = null;
        target.filterIv = null;
        target.radioGroup = null;
        target.adviceEdt = null;
        target.uploadIv = null;
        target.uploadFbl = null;
        target.contactEdt = null;
        target.adviceNumTv = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        uploadView.setOnClickListener(null);
        uploadView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
