/*
 * Binds the fragment's recyclerView field to the R.id.recycler_View view of its inflated layout,
 * and sets that field back to null on unbind.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class OrderFormCompletedFragment_ViewBinding implements Unbinder {
  private OrderFormCompletedFragment target;

  @UiThread
  public OrderFormCompletedFragment_ViewBinding(OrderFormCompletedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks that id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFormCompletedFragment target = this.target;
    // A second unbind throws; target is nulled first so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
