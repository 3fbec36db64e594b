/*
 * Finds the presenter's three bound views in the inflated layout and assigns them to its fields,
 * failing if any is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.talbetra.edu.ui.presenter.mine.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderPresenter_ViewBinding implements Unbinder {
  private OrderPresenter target;

  @UiThread
  public OrderPresenter_ViewBinding(OrderPresenter target, View source) {
    // Keeping the target lets unbind reach the same presenter later.
    this.target = target;

    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
    target.noOrder = Utils.findRequiredViewAsType(source, R.id.no_order, "field 'noOrder'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPresenter target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.noOrder = null;
    target.refreshLayout = null;
  }
}
