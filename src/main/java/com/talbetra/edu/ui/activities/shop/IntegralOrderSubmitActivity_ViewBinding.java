/*
 * Connects IntegralOrderSubmitActivity's annotated fields and click handler to views found under a
 * root view, and undoes that on unbind. The one-argument constructor uses the window's decor view
 * as the root. Each required lookup throws if the id is missing or the view has the wrong type, so
 * the layout must contain every listed id. The three clickable views, addr_cv, redeem_now and
 * ic_back, all call onViewClicked through a DebouncingOnClickListener, which drops a click
 * arriving right after another.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class IntegralOrderSubmitActivity_ViewBinding implements Unbinder {
    private IntegralOrderSubmitActivity target;

    /**
     * These hold the clickable views only so that unbind can detach their listeners.
     */
    private View viewAddrCv;
    private View viewRedeemNow;
    private View viewIcBack;

    @UiThread
    public IntegralOrderSubmitActivity_ViewBinding(IntegralOrderSubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralOrderSubmitActivity_ViewBinding(final IntegralOrderSubmitActivity target, View source) {
        this.target = target;

        View view;
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.defTv = Utils.findRequiredViewAsType(source, R.id.def_tv, "field 'defTv'", TextView.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
        target.skipIv = Utils.findRequiredViewAsType(source, R.id.skip_iv, "field 'skipIv'", ImageView.class);
        target.addrCl = Utils.findRequiredViewAsType(source, R.id.addr_cl, "field 'addrCl'", ConstraintLayout.class);
        target.addAddrTv = Utils.findRequiredViewAsType(source, R.id.add_addr_tv, "field 'addAddrTv'", TextView.class);
        // The lookup and the cast are split because this view both fills a field and gets a
        // listener; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.addr_cv, "field 'addrCv' and method 'onViewClicked'");
        target.addrCv = Utils.castView(view, R.id.addr_cv, "field 'addrCv'", CardView.class);
        viewAddrCv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.bookIv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'bookIv'", ImageView.class);
        target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bookNameTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.redeem_now, "field 'redeemNow' and method 'onViewClicked'");
        target.redeemNow = Utils.castView(view, R.id.redeem_now, "field 'redeemNow'", TextView.class);
        viewRedeemNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.priceIntegral = Utils.findRequiredViewAsType(source, R.id.price_integral, "field 'priceIntegral'", TextView.class);
        // ic_back has no field, so only the listener is attached and the view kept for unbind.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        viewIcBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the target first so a second call throws, then nulls every bound field and removes
     * the three click listeners so the views no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        IntegralOrderSubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.defTv = null;
        target.addrTv = null;
        target.skipIv = null;
        target.addrCl = null;
        target.addAddrTv = null;
        target.addrCv = null;
        target.divider = null;
        target.bookIv = null;
        target.bookNameTv = null;
        target.priceTv = null;
        target.numTv = null;
        target.redeemNow = null;
        target.priceIntegral = null;
        viewAddrCv.setOnClickListener(null);
        viewAddrCv = null;
        viewRedeemNow.setOnClickListener(null);
        viewRedeemNow = null;
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
    }
}
