/*
 * Binds ErrorAnalysisActivity's views: it looks up the answer-sheet icon and the view pager, and
 * attaches debounced click listeners to the icon and the back button, each calling onViewClicked.
 * unbind clears both fields and listeners and fails if run twice.
 */
package com.talbetra.edu.ui.activities.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ErrorAnalysisActivity_ViewBinding implements Unbinder {
    private ErrorAnalysisActivity target;

    private View answerSheetIvView;
    private View backIvView;

    @UiThread
    public ErrorAnalysisActivity_ViewBinding(ErrorAnalysisActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorAnalysisActivity_ViewBinding(final ErrorAnalysisActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.answer_sheet_iv, "field 'answerSheetIv' and method 'onViewClicked'");
        target.answerSheetIv = Utils.castView(view, R.id.answer_sheet_iv, "field 'answerSheetIv'", ImageView.class);
        answerSheetIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The back button gets only a click listener; no field stores it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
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
        ErrorAnalysisActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answerSheetIv = null;
        target.viewPager = null;

        // Removes the listeners so the views no longer call back into the activity.
        answerSheetIvView.setOnClickListener(null);
        answerSheetIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
