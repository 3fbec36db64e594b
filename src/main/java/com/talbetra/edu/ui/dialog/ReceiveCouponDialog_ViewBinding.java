/*
 * Binds four views of a ReceiveCouponDialog by id: the image and price label as plain fields, and
 * the receive image and no-notify text both as fields and as click sources. Both click sources
 * forward the clicked view to onViewClicked(View), which switches on its id. unbind() sets the
 * four fields to null, removes the two listeners and throws if the bindings were already cleared.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {
  private ReceiveCouponDialog target;

  private View receiveButtonView;

  private View noNotifyView;

  @UiThread
  public ReceiveCouponDialog_ViewBinding(ReceiveCouponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveCouponDialog_ViewBinding(final ReceiveCouponDialog target, View source) {
    this.target = target;

    View view;
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.couponTotalPrice = Utils.findRequiredViewAsType(source, R.id.coupon_total_price, "field 'couponTotalPrice'", TextView.class);
    // A view that is both a field and a click target is found once. castView checks its type for
    // the field, and the same reference is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.receive_button, "field 'receiveButton' and method 'onViewClicked'");
    target.receiveButton = Utils.castView(view, R.id.receive_button, "field 'receiveButton'", ImageView.class);
    receiveButtonView = view;
    // The debouncing listener turns a rapid double tap into a single onViewClicked call, so the
    // coupon event is not posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_notify, "field 'noNotify' and method 'onViewClicked'");
    target.noNotify = Utils.castView(view, R.id.no_notify, "field 'noNotify'", TextView.class);
    noNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImg = null;
    target.couponTotalPrice = null;
    target.receiveButton = null;
    target.noNotify = null;

    // Listeners are cleared before the references are dropped, because these references are the
    // only way to reach the views.
    receiveButtonView.setOnClickListener(null);
    receiveButtonView = null;
    noNotifyView.setOnClickListener(null);
    noNotifyView = null;
  }
}
