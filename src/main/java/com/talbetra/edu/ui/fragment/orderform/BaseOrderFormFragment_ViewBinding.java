/*
 * Binds the fragment's recyclerView field to the R.id.recycler_View view of its inflated layout,
 * and clears that field again on unbind.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class BaseOrderFormFragment_ViewBinding implements Unbinder {
  private BaseOrderFormFragment target;

  @UiThread
  public BaseOrderFormFragment_ViewBinding(BaseOrderFormFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks that id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderFormFragment target = this.target;
    // A second unbind throws; target is nulled first so the binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
