/*
 * Binds the RecyclerView with id recycler_View from the fragment's layout into
 * OrderFormFragmentAll.recyclerView when ButterKnife.bind runs, and clears that field again on
 * unbind.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderFormFragmentAll_ViewBinding implements Unbinder {
    private OrderFormFragmentAll target;

    @UiThread
    public OrderFormFragmentAll_ViewBinding(OrderFormFragmentAll target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no such view, so a missing id fails at
        // bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFormFragmentAll target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
