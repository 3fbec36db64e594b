/*
 * Binds OrderFormActivty's back image, tab layout and view pager from the layout, and sends
 * back-image clicks to onClick, which finishes the activity. unbind clears the three fields and
 * the listener; after that a second call throws.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbetra.edu.R;

public class OrderFormActivty_ViewBinding implements Unbinder {
    private OrderFormActivty target;
    private View orderBackView;

    @UiThread
    public OrderFormActivty_ViewBinding(OrderFormActivty target) {
        // Searches the window decor view, so this must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderFormActivty_ViewBinding(final OrderFormActivty target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.order_back, "field 'orderBack' and method 'onClick'");
        target.orderBack = Utils.castView(view, R.id.order_back, "field 'orderBack'", ImageView.class);
        // Held only so unbind can remove the click listener, which captures the activity.
        this.orderBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFormActivty target = this.target;
        if (target != null) {
            // Clearing target first makes a repeated unbind reach the exception below.
            this.target = null;
            target.orderBack = null;
            target.tabLayout = null;
            target.viewPager = null;
            this.orderBackView.setOnClickListener(null);
            this.orderBackView = null;
            return;
        }
        // Reached only when unbind has already run once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
