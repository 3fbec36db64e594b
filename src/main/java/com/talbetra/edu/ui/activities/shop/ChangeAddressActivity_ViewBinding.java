/*
 * Connects ChangeAddressActivity's bound fields and click handler to views in a layout. The
 * constructor looks up each required view and stores five of them in the target's fields. It gives
 * five clickable views debouncing listeners that all forward to onViewClicked, and keeps its own
 * references to those views. unbind clears the target's fields and removes the listeners, and it
 * may run only once.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeAddressActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private ChangeAddressActivity target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View provinceView;
    private View backView;
    private View cancelHintView;
    private View switchView;
    private View sureView;

    @UiThread
    public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
        // With no explicit source, views are searched in the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeAddressActivity_ViewBinding(final ChangeAddressActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.cancelHintFl = Utils.findRequiredViewAsType(source, R.id.cancel_hint_fl, "field 'cancelHintFl'", FrameLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomEdtText.class);
        target.telNumber = Utils.findRequiredViewAsType(source, R.id.tel_number, "field 'telNumber'", CustomEdtText.class);
        // The province view is both a field and a click target, so it is found once and then cast,
        // and the description names both uses.
        View view = Utils.findRequiredView(source, R.id.province, "field 'province' and method 'onViewClicked'");
        target.province = Utils.castView(view, R.id.province, "field 'province'", CustomEdtText.class);
        provinceView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread has moved past the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // back_iv, cancel_hint, switch_btn and sure_btn have no field; they are bound only for
        // clicks, and onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_hint, "method 'onViewClicked'");
        cancelHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_btn, "method 'onViewClicked'");
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangeAddressActivity target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cancelHintFl = null;
        target.name = null;
        target.telNumber = null;
        target.province = null;
        target.titleTv = null;
        // Removing the listeners drops the anonymous listeners' references to the activity.
        provinceView.setOnClickListener(null);
        provinceView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelHintView.setOnClickListener(null);
        cancelHintView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
