/*
 * Binds the RecyclerView with id recycler_View into OrderFormToBeReceiptFragment.recyclerView when
 * ButterKnife.bind runs, and clears that field again on unbind.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderFormToBeReceiptFragment_ViewBinding implements Unbinder {
    private OrderFormToBeReceiptFragment target;

    @UiThread
    public OrderFormToBeReceiptFragment_ViewBinding(OrderFormToBeReceiptFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this view, so a missing id fails at
        // bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFormToBeReceiptFragment target = this.target;
        // target is nulled by the first unbind, so calling it a second time throws rather than
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
