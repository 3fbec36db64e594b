/*
 * Connects the coupon dialog to its views: it finds coupon_rv and assigns it to the dialog's
 * field, and routes clicks on close_iv to onViewClicked, which dismisses the dialog. unbind undoes
 * both links.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class CouponListDialog_ViewBinding implements Unbinder {
    private CouponListDialog target;

    private View closeView;

    @UiThread
    public CouponListDialog_ViewBinding(CouponListDialog target) {
        // Uses the decor view as the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponListDialog_ViewBinding(CouponListDialog target, View source) {
        this.target = target;

        target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
        closeView = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponListDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.couponRv = null;

        // Clearing the listener stops the close icon from calling into the dialog once the binding
        // is released.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
