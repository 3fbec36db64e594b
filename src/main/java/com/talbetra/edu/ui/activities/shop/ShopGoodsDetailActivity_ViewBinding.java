/*
 * Binds ShopGoodsDetailActivity's views for Butterknife. The constructor looks up each view by id
 * under the source view, casts it and stores it in the activity's fields. Five views get click
 * listeners that forward to onViewClicked, and unbind later clears those fields and listeners.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the binding as cleared.
   */
  private ShopGoodsDetailActivity target;

  /**
   * Views whose click listeners unbind must remove; services is kept only here, as the activity
   * has no field for it.
   */
  private View viewCart, viewAddCart, viewGoodsBack, viewBuy, viewServices;

  @UiThread
  public ShopGoodsDetailActivity_ViewBinding(ShopGoodsDetailActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsDetailActivity_ViewBinding(final ShopGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description when the id is missing from the
    // layout, so a removed or renamed view breaks binding here rather than later.
    view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'onViewClicked'");
    target.cart = Utils.castView(view, R.id.cart, "field 'cart'", FrameLayout.class);
    viewCart = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onViewClicked'");
    target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", Button.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_back, "field 'goodsBack' and method 'onViewClicked'");
    target.goodsBack = Utils.castView(view, R.id.goods_back, "field 'goodsBack'", ImageView.class);
    viewGoodsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", ImageView.class);
    target.goodsIntroduction = Utils.findRequiredViewAsType(source, R.id.goods_introduction, "field 'goodsIntroduction'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.relatedCourse = Utils.findRequiredViewAsType(source, R.id.related_course, "field 'relatedCourse'", RecyclerView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", LinearLayout.class);
    // Looked up without a type cast, since the field is a plain View used only for visibility
    // changes.
    target.infoPaddingTop = Utils.findRequiredView(source, R.id.info_padding_top, "field 'infoPaddingTop'");
    target.relatedCourseTitle = Utils.findRequiredViewAsType(source, R.id.related_course_title, "field 'relatedCourseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.disableButton = Utils.findRequiredViewAsType(source, R.id.disable_button, "field 'disableButton'", TextView.class);
    target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
    // This view is bound only for its click, not stored in a field, so onViewClicked is its only
    // use.
    view = Utils.findRequiredView(source, R.id.services, "method 'onViewClicked'");
    viewServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsDetailActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    target.cart = null;
    target.addCart = null;
    target.goodsBack = null;
    target.goodsTitle = null;
    target.titleBar = null;
    target.goodsBanner = null;
    target.goodsIntroduction = null;
    target.goodsPrice = null;
    target.relatedCourse = null;
    target.goodsDetail = null;
    target.infoPaddingTop = null;
    target.relatedCourseTitle = null;
    target.buy = null;
    target.disableButton = null;
    target.cartNum = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewGoodsBack.setOnClickListener(null);
    viewGoodsBack = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewServices.setOnClickListener(null);
    viewServices = null;
  }
}
