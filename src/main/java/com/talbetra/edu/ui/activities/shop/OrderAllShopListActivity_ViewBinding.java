/*
 * Binds titleTv and shopRv and routes back_iv clicks to onViewClicked through a debouncing
 * listener, then undoes this in unbind. Lookups throw when an id is missing or has the wrong type.
 * The one-argument constructor searches the window's decor view.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderAllShopListActivity_ViewBinding implements Unbinder {
    private OrderAllShopListActivity target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View viewBackIv;

    @UiThread
    public OrderAllShopListActivity_ViewBinding(OrderAllShopListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAllShopListActivity_ViewBinding(final OrderAllShopListActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the target first so a second call throws, then nulls both fields and detaches the
     * back listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderAllShopListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleTv = null;
        target.shopRv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}
