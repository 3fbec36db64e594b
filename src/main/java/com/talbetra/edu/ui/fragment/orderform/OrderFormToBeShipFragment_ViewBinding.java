/*
 * Sets the fragment's recyclerView field from the view with id recycler_View and clears it on
 * unbind; ButterKnife.bind creates this binding, and onDestroyView calls unbind.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class OrderFormToBeShipFragment_ViewBinding implements Unbinder {
    private OrderFormToBeShipFragment target;

    @UiThread
    public OrderFormToBeShipFragment_ViewBinding(OrderFormToBeShipFragment target, View source) {
        this.target = target;

        // Throws if the layout has no such view or it is not a RecyclerView, naming the field in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderFormToBeShipFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
