/*
 * Binds the order-detail screen's layout views into fields of OrderDetailActivity and sends clicks
 * on seven of those views to the activity's single onViewClicked(View) handler. Because that
 * handler gets the clicked view, it has to tell the seven sources apart by that view. The
 * constructor finds every view in the source tree; ButterKnife's required lookups throw if an id
 * is missing or the view is not the expected class. The seven clickable views are also kept here
 * so that unbind can detach their listeners. unbind clears every bound field and listener, and a
 * second call throws.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. It also serves as the bound flag: it is non-null
     * from construction until the first unbind and null afterwards.
     */
    private OrderDetailActivity target;
    /**
     * These seven views are held only so unbind can remove their click listeners. backIv, goToPay
     * and contactService have no field on the activity, so these references are the only ones this
     * binding keeps to them.
     */
    private View afterSaleView;
    private View changeAddrView;
    private View showQrView;
    private View goAllView;
    private View backIvView;
    private View goToPayView;
    private View contactServiceView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws when R.id.title_tv and the rest are absent from source or have the
        // wrong class. The quoted text only names the field in that error message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.defTv = Utils.findRequiredViewAsType(source, R.id.def_tv, "field 'defTv'", TextView.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
        target.addrCv = Utils.findRequiredViewAsType(source, R.id.addr_cv, "field 'addrCv'", CardView.class);
        target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
        target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_Ll, "field 'shopLl'", LinearLayoutCompat.class);
        target.payFl = Utils.findRequiredViewAsType(source, R.id.pay_fl, "field 'payFl'", FrameLayout.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.payWayLabel = Utils.findRequiredViewAsType(source, R.id.pay_way_label, "field 'payWayLabel'", TextView.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
        target.postageLabel = Utils.findRequiredViewAsType(source, R.id.postage_label, "field 'postageLabel'", TextView.class);
        target.postageTv = Utils.findRequiredViewAsType(source, R.id.postage_tv, "field 'postageTv'", TextView.class);
        target.actuallyTv = Utils.findRequiredViewAsType(source, R.id.actually_tv, "field 'actuallyTv'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.bottomBarLl = Utils.findRequiredViewAsType(source, R.id.bottom_bar_ll, "field 'bottomBarLl'", LinearLayoutCompat.class);
        // A view that is both a field and a click target is found once untyped and then cast for
        // the field. The untyped reference is kept in afterSaleView so unbind can clear the
        // listener.
        View afterSale = Utils.findRequiredView(source, R.id.after_sale, "field 'afterSale' and method 'onViewClicked'");
        target.afterSale = Utils.castView(afterSale, R.id.after_sale, "field 'afterSale'", TextView.class);
        this.afterSaleView = afterSale;
        // ButterKnife's debouncing listener drops a click that comes right after another debounced
        // click, so a quick double tap reaches onViewClicked once.
        afterSale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same method with the clicked
                // view, so onViewClicked must branch on v or its id.
                target.onViewClicked(v);
            }
        });
        View changeAddr = Utils.findRequiredView(source, R.id.change_addr, "field 'changeAddr' and method 'onViewClicked'");
        target.changeAddr = Utils.castView(changeAddr, R.id.change_addr, "field 'changeAddr'", TextView.class);
        this.changeAddrView = changeAddr;
        changeAddr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View showQr = Utils.findRequiredView(source, R.id.show_qr, "field 'showQr' and method 'onViewClicked'");
        target.showQr = Utils.castView(showQr, R.id.show_qr, "field 'showQr'", TextView.class);
        this.showQrView = showQr;
        showQr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shopNum = Utils.findRequiredViewAsType(source, R.id.shop_num, "field 'shopNum'", TextView.class);
        // Bound as a plain View with no cast, so the layout may use any view class for this
        // divider.
        target.goAllDivider = Utils.findRequiredView(source, R.id.go_all_divider, "field 'goAllDivider'");
        View goAll = Utils.findRequiredView(source, R.id.go_all, "field 'goAll' and method 'onViewClicked'");
        target.goAll = Utils.castView(goAll, R.id.go_all, "field 'goAll'", TextView.class);
        this.goAllView = goAll;
        goAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.courseSetDivider = Utils.findRequiredView(source, R.id.course_set_divider, "field 'courseSetDivider'");
        target.courseSetNameTv = Utils.findRequiredViewAsType(source, R.id.course_set_name_tv, "field 'courseSetNameTv'", TextView.class);
        // backIv is looked up only for its click. The activity gets no field for it, so the error
        // text mentions only the method.
        View backIv = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.backIvView = backIv;
        backIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View goToPay = Utils.findRequiredView(source, R.id.go_to_pay, "method 'onViewClicked'");
        this.goToPayView = goToPay;
        goToPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View contactService = Utils.findRequiredView(source, R.id.contact_service, "method 'onViewClicked'");
        this.contactServiceView = contactService;
        contactService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so the null check and all the clearing apply to the same activity
        // reference.
        OrderDetailActivity target = this.target;
        if (target != null) {
            // Nulling target first is what makes a second unbind fall through to the exception
            // below.
            this.target = null;
            // Clears every field the constructor set, so the activity no longer holds its views
            // after unbind.
            target.titleTv = null;
            target.searchIv = null;
            target.filterIv = null;
            target.numTv = null;
            target.nameTv = null;
            target.phoneTv = null;
            target.defTv = null;
            target.addrTv = null;
            target.addrCv = null;
            target.orderNo = null;
            target.orderType = null;
            target.shopLl = null;
            target.payFl = null;
            target.orderTimeTv = null;
            target.payWayLabel = null;
            target.payWayTv = null;
            target.totalTv = null;
            target.couponTv = null;
            target.postageLabel = null;
            target.postageTv = null;
            target.actuallyTv = null;
            target.pb = null;
            target.bottomBarLl = null;
            target.afterSale = null;
            target.changeAddr = null;
            target.showQr = null;
            target.shopNum = null;
            target.goAllDivider = null;
            target.goAll = null;
            target.courseSetDivider = null;
            target.courseSetNameTv = null;
            // The anonymous listeners capture the activity. Removing them stops the views from
            // keeping the activity reachable after unbind.
            this.afterSaleView.setOnClickListener(null);
            this.afterSaleView = null;
            this.changeAddrView.setOnClickListener(null);
            this.changeAddrView = null;
            this.showQrView.setOnClickListener(null);
            this.showQrView = null;
            this.goAllView.setOnClickListener(null);
            this.goAllView = null;
            this.backIvView.setOnClickListener(null);
            this.backIvView = null;
            this.goToPayView.setOnClickListener(null);
            this.goToPayView = null;
            this.contactServiceView.setOnClickListener(null);
            this.contactServiceView = null;
            return;
        }
        // Reached only on a repeated unbind, since the constructor always sets target before
        // returning.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
