/*
 * Binds AfterSaleServiceActivity's back icon, list and empty-state view from a root view. A
 * debounced tap on the back icon goes to onViewClicked, which closes the screen. unbind nulls
 * those fields, removes the listener, and throws if the binding was already cleared.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AfterSaleServiceActivity_ViewBinding implements Unbinder {
    private AfterSaleServiceActivity target;
    private View afterSaleServiceBackView;

    @UiThread
    public AfterSaleServiceActivity_ViewBinding(AfterSaleServiceActivity target) {
        // When only the activity is given, the decor view is the root, so the content view must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSaleServiceActivity_ViewBinding(final AfterSaleServiceActivity target, View source) {
        this.target = target;

        // The back icon is both a field and a click target, so it is found once, cast to
        // ImageView, and kept so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.after_sale_service_back, "field 'afterSaleServiceBack' and method 'onViewClicked'");
        target.afterSaleServiceBack = Utils.castView(view, R.id.after_sale_service_back, "field 'afterSaleServiceBack'", ImageView.class);
        afterSaleServiceBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked();
            }
        });
        target.afterSaleServiceList = Utils.findRequiredViewAsType(source, R.id.after_sale_service_list, "field 'afterSaleServiceList'", RecyclerView.class);
        target.noRefund = Utils.findRequiredViewAsType(source, R.id.no_refund, "field 'noRefund'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleServiceActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated unbind hits the IllegalStateException check above.
        this.target = null;
        target.afterSaleServiceBack = null;
        target.afterSaleServiceList = null;
        target.noRefund = null;
        this.afterSaleServiceBackView.setOnClickListener(null);
        this.afterSaleServiceBackView = null;
    }
}
