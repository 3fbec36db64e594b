/*
 * Connects RefundDetailActivity's view fields and its click handler to the layout. The constructor
 * looks up each id under a root view and stores it in the matching field. For five ids it also
 * keeps the view and attaches a listener that forwards the click to onViewClicked. unbind reverses
 * this by clearing the fields and those listeners, and it may run only once per instance.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here means the bindings are already
   * cleared.
   */
  private RefundDetailActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners attached to them.
   */
  private View subTitleView;
  private View statusSkipView;
  private View submitView;
  private View backView;
  private View contactServiceView;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // With no root given, the search starts at the activity window's decor view, which contains
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong class, so a layout mismatch shows up when the screen is created and not
    // later as a null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // For clickable fields the plain view is fetched first and then cast, so the same object
    // serves both as the field and as the listener's view.
    view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap on cancel or submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_skip_tv, "field 'statusSkipTv' and method 'onViewClicked'");
    target.statusSkipTv = Utils.castView(view, R.id.status_skip_tv, "field 'statusSkipTv'", TextView.class);
    statusSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
    target.waybillEdt = Utils.findRequiredViewAsType(source, R.id.waybill_edt, "field 'waybillEdt'", EditText.class);
    target.addrCl = Utils.findRequiredViewAsType(source, R.id.addr_cl, "field 'addrCl'", ConstraintLayout.class);
    target.serviceNoTv = Utils.findRequiredViewAsType(source, R.id.service_no, "field 'serviceNoTv'", TextView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceType'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.refundNumTv = Utils.findRequiredViewAsType(source, R.id.refund_num_tv, "field 'refundNumTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.changeAddrTv = Utils.findRequiredViewAsType(source, R.id.change_addr_tv, "field 'changeAddrTv'", TextView.class);
    target.postNumTv = Utils.findRequiredViewAsType(source, R.id.post_num_tv, "field 'postNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookIv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'bookIv'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bookNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    // back_iv and contact_service have no field in the activity, so only their views are kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_service, "method 'onViewClicked'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.titleTv = null;
    target.subTitleTv = null;
    target.statusTv = null;
    target.statusSkipTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addrTv = null;
    target.waybillEdt = null;
    target.addrCl = null;
    target.serviceNoTv = null;
    target.serviceType = null;
    target.reasonTv = null;
    target.refundNumTv = null;
    target.createTimeTv = null;
    target.orderNoTv = null;
    target.changeAddrTv = null;
    target.postNumTv = null;
    target.submitBtn = null;
    target.bookIv = null;
    target.bookNameTv = null;
    target.priceTv = null;
    target.goodsNumTv = null;

    // Listeners are removed before the references are dropped, so no later click reaches the
    // unbound activity.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    statusSkipView.setOnClickListener(null);
    statusSkipView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
  }
}
