/*
 * Holds one coupon list entry in a final field; final fixes only the reference, not the entry's
 * contents.
 */
package com.talbetra.edu.event;

import com.talbetra.edu.model.CouponList;

public class ExchangeEvent {

    public final CouponList.DataBean.ListBean coupon;

    public ExchangeEvent(CouponList.DataBean.ListBean coupon) {
        this.coupon = coupon;
    }

}
