/*
 * Binds the order-submission views of OrderSubmitBookActivity into its fields: address card, book
 * list, coupon row, price texts, self-pickup toggle and contact, and the two payment rows. Seven
 * views send clicks to the single onViewClicked(View), so the activity tells them apart by the
 * view passed in. The two payment check images are collected into the payCheckIvs array, WeChat
 * first. Required lookups throw when an id is missing or has the wrong class. unbind clears all
 * fields and listeners, and a second call throws.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.SlideButton;

public class OrderSubmitBookActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. It is null only after unbind, which is how a repeated unbind is detected.
     */
    private OrderSubmitBookActivity target;
    /**
     * Clickable views kept only so unbind can detach their listeners. backIv, wechatPayLl and
     * aliPayLl have no field on the activity.
     */
    private View addrCvView;
    private View couponLlView;
    private View settleTvView;
    private View selfTakeLlView;
    private View backIvView;
    private View wechatPayLlView;
    private View aliPayLlView;

    @UiThread
    public OrderSubmitBookActivity_ViewBinding(OrderSubmitBookActivity target) {
        // Uses the window decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderSubmitBookActivity_ViewBinding(final OrderSubmitBookActivity target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.defTv = Utils.findRequiredViewAsType(source, R.id.def_tv, "field 'defTv'", TextView.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
        target.skipIv = Utils.findRequiredViewAsType(source, R.id.skip_iv, "field 'skipIv'", ImageView.class);
        // The address card is both a field and a click target: it is found once untyped, cast for
        // the field, and kept for unbind.
        View addrCv = Utils.findRequiredView(source, R.id.addr_cv, "field 'addrCv' and method 'onViewClicked'");
        target.addrCv = Utils.castView(addrCv, R.id.addr_cv, "field 'addrCv'", CardView.class);
        this.addrCvView = addrCv;
        addrCv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addrCl = Utils.findRequiredViewAsType(source, R.id.addr_cl, "field 'addrCl'", ConstraintLayout.class);
        target.addAddrTv = Utils.findRequiredViewAsType(source, R.id.add_addr_tv, "field 'addAddrTv'", TextView.class);
        // The field name differs from the layout id. bookLl is bound from R.id.shop_Ll, the same
        // id the order-detail binding uses for shopLl.
        target.bookLl = Utils.findRequiredViewAsType(source, R.id.shop_Ll, "field 'bookLl'", LinearLayoutCompat.class);
        View couponLl = Utils.findRequiredView(source, R.id.coupon_ll, "field 'couponLl' and method 'onViewClicked'");
        target.couponLl = Utils.castView(couponLl, R.id.coupon_ll, "field 'couponLl'", LinearLayoutCompat.class);
        this.couponLlView = couponLl;
        couponLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.couponDesc = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'couponDesc'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        target.freightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'freightTv'", TextView.class);
        // Another field whose name does not follow its id: freightLabelTv comes from
        // R.id.freight_label.
        target.freightLabelTv = Utils.findRequiredViewAsType(source, R.id.freight_label, "field 'freightLabelTv'", TextView.class);
        target.actuallyTv = Utils.findRequiredViewAsType(source, R.id.actually_tv, "field 'actuallyTv'", TextView.class);
        View settleTv = Utils.findRequiredView(source, R.id.settle_tv, "field 'settleTv' and method 'onViewClicked'");
        target.settleTv = Utils.castView(settleTv, R.id.settle_tv, "field 'settleTv'", TextView.class);
        this.settleTvView = settleTv;
        settleTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.couponLabel = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'couponLabel'", TextView.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        // The lookup fails unless the layout's toggle_btn is a SlideButton or a subclass of it.
        target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleBtn'", SlideButton.class);
        target.takeNameTv = Utils.findRequiredViewAsType(source, R.id.take_name_tv, "field 'takeNameTv'", TextView.class);
        target.takePhoneTv = Utils.findRequiredViewAsType(source, R.id.take_phone_tv, "field 'takePhoneTv'", TextView.class);
        View selfTakeLl = Utils.findRequiredView(source, R.id.self_take_ll, "field 'selfTakeLl' and method 'onViewClicked'");
        target.selfTakeLl = Utils.castView(selfTakeLl, R.id.self_take_ll, "field 'selfTakeLl'", LinearLayoutCompat.class);
        this.selfTakeLlView = selfTakeLl;
        selfTakeLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow is bound only for its click, so the error text names just the method.
        View backIv = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.backIvView = backIv;
        backIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The payment rows are only click targets. Their check marks are bound separately into
        // payCheckIvs below.
        View wechatPayLl = Utils.findRequiredView(source, R.id.wechat_pay_ll, "method 'onViewClicked'");
        this.wechatPayLlView = wechatPayLl;
        wechatPayLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View aliPayLl = Utils.findRequiredView(source, R.id.ali_pay_ll, "method 'onViewClicked'");
        this.aliPayLlView = aliPayLl;
        aliPayLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both lookups are required, so neither can be null, and the array always has length 2.
        // Index 0 is the WeChat check and index 1 the Alipay check.
        target.payCheckIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'payCheckIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'payCheckIvs'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Uses a local copy so the null check and the clearing act on the same reference.
        OrderSubmitBookActivity target = this.target;
        if (target != null) {
            // Nulling target first makes any later unbind throw instead of clearing again.
            this.target = null;
            target.titleTv = null;
            target.searchIv = null;
            target.filterIv = null;
            target.numTv = null;
            target.nameTv = null;
            target.phoneTv = null;
            target.defTv = null;
            target.addrTv = null;
            target.skipIv = null;
            target.addrCv = null;
            target.addrCl = null;
            target.addAddrTv = null;
            target.bookLl = null;
            target.couponLl = null;
            target.couponDesc = null;
            target.totalTv = null;
            target.freightTv = null;
            target.freightLabelTv = null;
            target.actuallyTv = null;
            target.settleTv = null;
            target.couponLabel = null;
            target.couponTv = null;
            target.pb = null;
            target.toggleBtn = null;
            target.takeNameTv = null;
            target.takePhoneTv = null;
            target.selfTakeLl = null;
            // Dropping the array releases both payment check images at once.
            target.payCheckIvs = null;
            // The listeners capture the activity. Detaching them keeps the views from holding it
            // after unbind.
            this.addrCvView.setOnClickListener(null);
            this.addrCvView = null;
            this.couponLlView.setOnClickListener(null);
            this.couponLlView = null;
            this.settleTvView.setOnClickListener(null);
            this.settleTvView = null;
            this.selfTakeLlView.setOnClickListener(null);
            this.selfTakeLlView = null;
            this.backIvView.setOnClickListener(null);
            this.backIvView = null;
            this.wechatPayLlView.setOnClickListener(null);
            this.wechatPayLlView = null;
            this.aliPayLlView.setOnClickListener(null);
            this.aliPayLlView = null;
            return;
        }
        // Only reached on a second unbind, because the constructor always assigns target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
