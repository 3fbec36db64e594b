/*
 * Binds ReceiveCouponActivity's views: each annotated field gets the view with its id under a root
 * view, and the share button's view also gets a click listener that calls onViewClicked. unbind
 * reverses this once, nulling every field and removing the listener.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

/**
 * 领券中心
 */
public class ReceiveCouponActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as released.
     */
    private ReceiveCouponActivity target;

    private View sharedBtnView;

    @UiThread
    public ReceiveCouponActivity_ViewBinding(ReceiveCouponActivity target) {
        // When no root is given, ids are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveCouponActivity_ViewBinding(final ReceiveCouponActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different class, so a layout
        // mismatch shows up at bind time.
        target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
        target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", LinearLayout.class);
        target.couponRule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'couponRule'", TextView.class);
        target.course1Name = Utils.findRequiredViewAsType(source, R.id.course_1_name, "field 'course1Name'", TextView.class);
        target.course1OpenTime = Utils.findRequiredViewAsType(source, R.id.course_1_open_time, "field 'course1OpenTime'", TextView.class);
        target.course1Time = Utils.findRequiredViewAsType(source, R.id.course_1_time, "field 'course1Time'", TextView.class);
        target.teachersContainer1 = Utils.findRequiredViewAsType(source, R.id.teachers_container_1, "field 'teachersContainer1'", LinearLayout.class);
        target.course2Name = Utils.findRequiredViewAsType(source, R.id.course_2_name, "field 'course2Name'", TextView.class);
        target.course2OpenTime = Utils.findRequiredViewAsType(source, R.id.course_2_open_time, "field 'course2OpenTime'", TextView.class);
        target.course2Time = Utils.findRequiredViewAsType(source, R.id.course_2_time, "field 'course2Time'", TextView.class);
        target.teachersContainer2 = Utils.findRequiredViewAsType(source, R.id.teachers_container_2, "field 'teachersContainer2'", LinearLayout.class);
        // The share button is both a field and a click target, so it is found once and then cast
        // separately for the field.
        view = Utils.findRequiredView(source, R.id.shared_btn, "field 'sharedBtn' and method 'onViewClicked'");
        target.sharedBtn = Utils.castView(view, R.id.shared_btn, "field 'sharedBtn'", ImageView.class);
        sharedBtnView = view;
        // Debouncing keeps a quick double tap from opening the share panel twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the tapped view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveCouponActivity target = this.target;
        // A second call throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponPrice = null;
        target.couponList = null;
        target.couponRule = null;
        target.course1Name = null;
        target.course1OpenTime = null;
        target.course1Time = null;
        target.teachersContainer1 = null;
        target.course2Name = null;
        target.course2OpenTime = null;
        target.course2Time = null;
        target.teachersContainer2 = null;
        target.sharedBtn = null;

        // Removing the listener drops the view's reference back to the activity.
        sharedBtnView.setOnClickListener(null);
        sharedBtnView = null;
    }
}
