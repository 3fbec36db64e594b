package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.g_2;

public class OrderFormWaitPayFragment_ViewBinding implements Unbinder {
    private OrderFormWaitPayFragment target;

    @w0
    public OrderFormWaitPayFragment_ViewBinding(OrderFormWaitPayFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with recycler_View.
        target.recyclerView = g_2.f(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    }

    @i_2
    @Override
    public void unbind() {
        OrderFormWaitPayFragment target = this.target;
        // Unbinding twice throws, so unbind must run only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
