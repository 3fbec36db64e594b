/*
 * Binds the activity's views by id into its public fields and wires five clickable views to its
 * onViewClicked, which tells them apart by view id. Each lookup is required and typed, so Butter
 * Knife's Utils throws if a view is missing or of the wrong class. Clickable views are also kept
 * in private fields so unbind can detach their listeners after clearing the activity's fields.
 * unbind may be called only once.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ShopGoodsDetail2Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private ShopGoodsDetail2Activity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewCart;
    private View viewAddCart;
    private View viewGoodsBack;
    private View viewBuy;
    private View viewServices;

    @UiThread
    public ShopGoodsDetail2Activity_ViewBinding(ShopGoodsDetail2Activity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopGoodsDetail2Activity_ViewBinding(final ShopGoodsDetail2Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'onViewClicked'");
        target.cart = Utils.castView(view, R.id.cart, "field 'cart'", FrameLayout.class);
        viewCart = view;
        // The debouncing listener drops rapid repeated clicks before forwarding the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onViewClicked'");
        target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", Button.class);
        viewAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_back, "field 'goodsBack' and method 'onViewClicked'");
        target.goodsBack = Utils.castView(view, R.id.goods_back, "field 'goodsBack'", ImageView.class);
        viewGoodsBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", ImageView.class);
        target.goodsIntroduction = Utils.findRequiredViewAsType(source, R.id.goods_introduction, "field 'goodsIntroduction'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
        target.relatedCourse = Utils.findRequiredViewAsType(source, R.id.related_course, "field 'relatedCourse'", RecyclerView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", LinearLayout.class);
        target.infoPaddingTop = Utils.findRequiredView(source, R.id.info_padding_top, "field 'infoPaddingTop'");
        target.relatedCourseTitle = Utils.findRequiredViewAsType(source, R.id.related_course_title, "field 'relatedCourseTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
        target.buy = Utils.castView(view, R.id.buy, "field 'buy'", Button.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.disableButton = Utils.findRequiredViewAsType(source, R.id.disable_button, "field 'disableButton'", TextView.class);
        target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
        // The services view has no field in the activity; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.services, "method 'onViewClicked'");
        viewServices = view;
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
        ShopGoodsDetail2Activity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be released even while this binding object
        // is still referenced.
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
        // Removing the listeners drops their captured references to target, so the views no longer
        // keep the activity reachable.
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
