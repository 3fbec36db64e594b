/*
 * Binds IntegralGoodsDetailsActivity's view fields and click handlers to views in a layout tree,
 * and undoes that on unbind. The constructor looks up each id, casts the view to the field's type
 * and assigns it. For the back and redeem views it also attaches a listener that forwards to
 * onViewClicked. Those two views are kept so unbind can remove their listeners. unbind nulls every
 * field it set and may be called only once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class IntegralGoodsDetailsActivity_ViewBinding implements Unbinder {
    private IntegralGoodsDetailsActivity target;

    private View goodsBackView;
    private View redeemNowView;

    @UiThread
    public IntegralGoodsDetailsActivity_ViewBinding(IntegralGoodsDetailsActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralGoodsDetailsActivity_ViewBinding(final IntegralGoodsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error thrown when this id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.goods_back, "field 'goodsBack' and method 'onViewClicked'");
        target.goodsBack = Utils.castView(view, R.id.goods_back, "field 'goodsBack'", ImageView.class);
        goodsBackView = view;
        // DebouncingOnClickListener drops a click that follows right after another, so rapid taps
        // reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
        target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", ImageView.class);
        target.goodsIntroduction = Utils.findRequiredViewAsType(source, R.id.goods_introduction, "field 'goodsIntroduction'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.redeem_now, "field 'redeemNow' and method 'onViewClicked'");
        target.redeemNow = Utils.castView(view, R.id.redeem_now, "field 'redeemNow'", TextView.class);
        redeemNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralGoodsDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of working on references that were already
            // cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.goodsBack = null;
        target.goodsTitle = null;
        target.titleBar = null;
        target.goodsBanner = null;
        target.goodsIntroduction = null;
        target.goodsPrice = null;
        target.goodsDetail = null;
        target.redeemNow = null;

        // Removing the listeners drops the anonymous classes that capture the activity, after
        // which the stored views are released.
        goodsBackView.setOnClickListener(null);
        goodsBackView = null;
        redeemNowView.setOnClickListener(null);
        redeemNowView = null;
    }
}
