/*
 * Finds the activity's views by id, stores them in its public fields, and sends clicks on five
 * views to onViewClicked through debouncing listeners. The single-argument constructor uses the
 * window's decor view as the root, so the content view must already be set. unbind clears the
 * fields and listeners and may run only once.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class LargeCourseSetDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected and rejected.
     */
    private LargeCourseSetDetailActivity target;

    /**
     * These views are kept only so unbind can detach their listeners; back_iv has no field in the
     * activity, so its view lives only here.
     */
    private View subTitleView;
    private View buyBtnView;
    private View settleTvView;
    private View allTvView;
    private View backView;

    @UiThread
    public LargeCourseSetDetailActivity_ViewBinding(LargeCourseSetDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LargeCourseSetDetailActivity_ViewBinding(final LargeCourseSetDetailActivity target, View source) {
        this.target = target;

        // Butterknife's required lookups fail with an error that names the given field when the id
        // is absent from the layout.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        View view;
        // sub_title_tv is both a field and a click target, so it is found once, cast into the
        // field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
        target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
        subTitleView = view;
        // Butterknife's debouncing listener drops a click that follows another too closely, so a
        // double tap calls onViewClicked once.
        subTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
        target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", TextView.class);
        buyBtnView = view;
        buyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settle_tv, "field 'settleTv' and method 'onViewClicked'");
        target.settleTv = Utils.castView(view, R.id.settle_tv, "field 'settleTv'", TextView.class);
        settleTvView = view;
        settleTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_tv, "field 'allTv' and method 'onViewClicked'");
        target.allTv = Utils.castView(view, R.id.all_tv, "field 'allTv'", TextView.class);
        allTvView = view;
        allTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
        // back_iv is bound for clicks only; onViewClicked finishes the activity for it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the activity.
        LargeCourseSetDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.subTitleTv = null;
        target.courseRv = null;
        target.buyBtn = null;
        target.totalTv = null;
        target.settleTv = null;
        target.allTv = null;
        target.bottomFl = null;

        // Detaching the listeners removes the views' references to the activity through the
        // anonymous classes.
        subTitleView.setOnClickListener(null);
        subTitleView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
        settleTvView.setOnClickListener(null);
        settleTvView = null;
        allTvView.setOnClickListener(null);
        allTvView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
