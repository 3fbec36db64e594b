/*
 * Binds PaperReportActivity's views. It looks up the header, the result texts, the score ring and
 * the sheet list, storing each one in its field. The back button, the header action, the error
 * button and the all-analysis button each get a debounced click listener that calls onViewClicked.
 * unbind nulls each of these fields and removes each of these listeners, and it throws if it runs
 * a second time.
 */
package com.talbetra.edu.ui.activities.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.ProgressRing;

public class PaperReportActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as already
     * released.
     */
    private PaperReportActivity target;

    /**
     * Kept only so unbind can detach its click listener later.
     */
    private View backIvView;
    private View actionTvView;
    private View errorBtnView;
    private View allBtnView;

    @UiThread
    public PaperReportActivity_ViewBinding(PaperReportActivity target) {
        // Uses the activity window's decor view as the root for each lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaperReportActivity_ViewBinding(final PaperReportActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description if the layout does not contain
        // that view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener ignores repeated taps that arrive in quick succession before
        // passing the view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title view is stored in a field only and has no click listener.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
        target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
        actionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paperNameTv = Utils.findRequiredViewAsType(source, R.id.paper_name_tv, "field 'paperNameTv'", TextView.class);
        target.submitTimeTv = Utils.findRequiredViewAsType(source, R.id.submit_time_tv, "field 'submitTimeTv'", TextView.class);
        target.rightNumTv = Utils.findRequiredViewAsType(source, R.id.right_num_tv, "field 'rightNumTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
        target.pbRing = Utils.findRequiredViewAsType(source, R.id.pb_ring, "field 'pbRing'", ProgressRing.class);
        target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.use_time_tv, "field 'useTimeTv'", TextView.class);
        target.answerSheetRv = Utils.findRequiredViewAsType(source, R.id.answer_sheet_rv, "field 'answerSheetRv'", RecyclerView.class);
        // The error button is both stored and clickable; reqInfo enables it once a status-2 record
        // appears.
        view = Utils.findRequiredView(source, R.id.error_btn, "field 'errorBtn' and method 'onViewClicked'");
        target.errorBtn = Utils.castView(view, R.id.error_btn, "field 'errorBtn'", TextView.class);
        errorBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The all-analysis button gets only a listener; no field stores it.
        view = Utils.findRequiredView(source, R.id.all_btn, "method 'onViewClicked'");
        allBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaperReportActivity target = this.target;
        // Any later call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field, so the activity no longer holds these views.
        target.backIv = null;
        target.titleTv = null;
        target.actionTv = null;
        target.paperNameTv = null;
        target.submitTimeTv = null;
        target.rightNumTv = null;
        target.scoreTv = null;
        target.pbRing = null;
        target.useTimeTv = null;
        target.answerSheetRv = null;
        target.errorBtn = null;

        // Detaches each of the four listeners, so the views stop calling into the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        actionTvView.setOnClickListener(null);
        actionTvView = null;
        errorBtnView.setOnClickListener(null);
        errorBtnView = null;
        allBtnView.setOnClickListener(null);
        allBtnView = null;
    }
}
