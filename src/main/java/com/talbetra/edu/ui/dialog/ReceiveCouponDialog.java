/*
 * Popup that offers a coupon. setCoupon supplies the data, and each onStart writes the coupon text
 * into the price label and stores 1 in preferences under RECEIVE_COUPON_SHOW_KEY. Tapping the
 * receive image posts a CouponReceivedEvent on the default EventBus and then dismisses the dialog.
 * Tapping the no-notify text only dismisses it.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.PrefUtils;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.model.ReceiveCoupon;

import org.greenrobot.eventbus.EventBus;

public class ReceiveCouponDialog extends Dialog {
    /**
     * Preference key; bindCoupon writes 1 under it every time the dialog starts, whether or not a
     * coupon was set.
     */
    public static final String RECEIVE_COUPON_SHOW_KEY = "receive_coupon_show";
    @BindView(R.id.dialog_img)
    public ImageView dialogImg;
    @BindView(R.id.coupon_total_price)
    public TextView couponTotalPrice;
    @BindView(R.id.receive_button)
    public ImageView receiveButton;
    @BindView(R.id.no_notify)
    public TextView noNotify;

    private ReceiveCoupon coupon;

    public ReceiveCouponDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    private void bindCoupon() {
        // With a null coupon the label keeps its layout text, but the shown flag is still written.
        if (coupon != null) {
            couponTotalPrice.setText(coupon.data);
        }
        PrefUtils.put(getContext(), RECEIVE_COUPON_SHOW_KEY, 1);
    }

    public ReceiveCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(ReceiveCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_course);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a coupon set before a later show() is displayed then.
        bindCoupon();
    }

    @OnClick({R.id.receive_button, R.id.no_notify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.receive_button:
                // There is no break here, so control falls into the no_notify case and receiving
                // also closes the dialog.
                EventBus.getDefault().post(new CouponReceivedEvent());
            case R.id.no_notify:
                dismiss();
                break;
        }
    }

    /**
     * Empty marker event; EventBus subscribers react to its type alone.
     */
    public static class CouponReceivedEvent {

    }
}
