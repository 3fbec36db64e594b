/*
 * Binds the coupon screen's views into a CouponActivity: it looks up the list, back button and
 * empty page by id, assigns them to the activity's fields, and forwards back-button taps to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View couponBackView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.coupon_back, "field 'couponBack' and method 'onViewClicked'");
    target.couponBack = Utils.castView(view, R.id.coupon_back, "field 'couponBack'", ImageView.class);
    // The back view is kept so unbind can detach its listener after the activity's field is
    // cleared.
    couponBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty_page, "field 'emptyPage'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponList = null;
    target.couponBack = null;
    target.emptyPage = null;

    couponBackView.setOnClickListener(null);
    couponBackView = null;
  }
}
