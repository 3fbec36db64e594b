/*
 * Binds five views of PickupCodeActivity: the back icon, the status and address text views, the QR
 * image view and the swipe-refresh layout. Back-icon clicks go to the activity's no-argument
 * onViewClicked. The activity triggers this binding with ButterKnife.bind in onCreate, before it
 * uses refreshLayout. unbind clears all five fields, detaches the one listener and throws on a
 * second call.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class PickupCodeActivity_ViewBinding implements Unbinder {
  private PickupCodeActivity target;

  private View afterSaleServiceBackView;

  @UiThread
  public PickupCodeActivity_ViewBinding(PickupCodeActivity target) {
    // The decor view is the root, matching the ButterKnife.bind(Activity) call in
    // PickupCodeActivity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupCodeActivity_ViewBinding(final PickupCodeActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is fetched once as a View, then cast for the field and given the listener, so
    // both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.after_sale_service_back, "field 'afterSaleServiceBack' and method 'onViewClicked'");
    target.afterSaleServiceBack = Utils.castView(view, R.id.after_sale_service_back, "field 'afterSaleServiceBack'", ImageView.class);
    afterSaleServiceBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
    target.qrStatus = Utils.findRequiredViewAsType(source, R.id.qr_status, "field 'qrStatus'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupCodeActivity target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.afterSaleServiceBack = null;
    target.qrStatus = null;
    target.qrCode = null;
    target.addressName = null;
    target.refreshLayout = null;

    // Detaching the listener drops its captured reference to the activity.
    afterSaleServiceBackView.setOnClickListener(null);
    afterSaleServiceBackView = null;
  }
}
