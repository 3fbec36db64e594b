/*
 * Binds the order-submission screen's views into the fields of an OrderSubmitCourseActivity and
 * sends clicks on six views to its single onViewClicked(View) method. Those six are the coupon
 * row, both payment rows, the settle button, the go-all link and the back icon. The constructor
 * looks up each view by id under a root view, casts it to the field's type and assigns it. unbind
 * later clears those fields and detaches the listeners. Construction must happen after the layout
 * is inflated, because every lookup is required, and unbind may run only once.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderSubmitCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value here is how a second unbind call is detected.
   */
  private OrderSubmitCourseActivity target;

  /**
   * Clickable views are stored only so unbind can remove their listeners. back_iv and
   * wechat_pay_ll have no activity field, so these fields are this class's only references to
   * them.
   */
  private View couponLlView;

  private View aliPayLlView;

  private View settleTvView;

  private View goAllView;

  private View backIvView;

  private View wechatPayLlView;

  @UiThread
  public OrderSubmitCourseActivity_ViewBinding(OrderSubmitCourseActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitCourseActivity_ViewBinding(final OrderSubmitCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source. The quoted text only names
    // the field or method in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.couponDesc = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'couponDesc'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // to the field type. That way the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.coupon_ll, "field 'couponLl' and method 'onViewClicked'");
    target.couponLl = Utils.castView(view, R.id.coupon_ll, "field 'couponLl'", LinearLayoutCompat.class);
    couponLlView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every listener passes the clicked
    // view through, so onViewClicked has to tell the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.couponLabel = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'couponLabel'", TextView.class);
    target.actuallyTv = Utils.findRequiredViewAsType(source, R.id.actually_tv, "field 'actuallyTv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ali_pay_ll, "field 'aliPayLl' and method 'onViewClicked'");
    target.aliPayLl = Utils.castView(view, R.id.ali_pay_ll, "field 'aliPayLl'", LinearLayoutCompat.class);
    aliPayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalLabel = Utils.findRequiredViewAsType(source, R.id.total_label, "field 'totalLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settle_tv, "field 'settleTv' and method 'onViewClicked'");
    target.settleTv = Utils.castView(view, R.id.settle_tv, "field 'settleTv'", TextView.class);
    settleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", FrameLayout.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_Ll, "field 'shopLl'", LinearLayout.class);
    target.shopNum = Utils.findRequiredViewAsType(source, R.id.shop_num, "field 'shopNum'", TextView.class);
    target.goAllDivider = Utils.findRequiredView(source, R.id.go_all_divider, "field 'goAllDivider'");
    view = Utils.findRequiredView(source, R.id.go_all, "field 'goAll' and method 'onViewClicked'");
    target.goAll = Utils.castView(view, R.id.go_all, "field 'goAll'", TextView.class);
    goAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseSetDivider = Utils.findRequiredView(source, R.id.course_set_divider, "field 'courseSetDivider'");
    target.courseSetNameTv = Utils.findRequiredViewAsType(source, R.id.course_set_name_tv, "field 'courseSetNameTv'", TextView.class);
    // Only the click is bound for the back icon, with no field, so the description mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_ll, "method 'onViewClicked'");
    wechatPayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Index 0 is the WeChat check icon and index 1 the Alipay one, following argument order. Both
    // lookups are required, so neither is null and the filter keeps both.
    target.payCheckIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'payCheckIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'payCheckIvs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitCourseActivity target = this.target;
    // A second call throws here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.couponDesc = null;
    target.couponLl = null;
    target.totalTv = null;
    target.couponTv = null;
    target.couponLabel = null;
    target.actuallyTv = null;
    target.pb = null;
    target.aliPayLl = null;
    target.totalLabel = null;
    target.settleTv = null;
    target.bottomBar = null;
    target.shopLl = null;
    target.shopNum = null;
    target.goAllDivider = null;
    target.goAll = null;
    target.courseSetDivider = null;
    target.courseSetNameTv = null;
    target.payCheckIvs = null;

    // The anonymous listeners capture the activity, so setting them to null stops the views from
    // keeping it reachable.
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    aliPayLlView.setOnClickListener(null);
    aliPayLlView = null;
    settleTvView.setOnClickListener(null);
    settleTvView = null;
    goAllView.setOnClickListener(null);
    goAllView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    wechatPayLlView.setOnClickListener(null);
    wechatPayLlView = null;
  }
}
