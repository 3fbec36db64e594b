/*
 * Shows the payment-success screen. startActivity packs the order number, price and course id into
 * the intent, and onCreate reads them back and renders the price with a smaller currency sign. The
 * skip_order button opens OrderDetailActivity for the same order. On destruction the activity
 * posts a PaySuccessEvent carrying the course id on the default EventBus.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    public static final String PRICE = "price";
    public static final String ORDER_NO = "orderNo";
    public static final String COURSE_ID = "courseId";
    private String orderNo;

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.price_tv)
    public TextView priceTv;

    private String courseId;

    /**
     * All three extras are strings and any of them may be null. onCreate tolerates a null price
     * but passes null order and course ids through unchanged.
     */
    public static void startActivity(Context context, String orderNo, String price, String courseId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(PRICE, price);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and titleTv is used right after that call, so
        // the views must be bound by the time super.onCreate returns.
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.pay_success);
        Intent intent = getIntent();
        String priceStr = intent.getStringExtra(PRICE);
        orderNo = intent.getStringExtra(ORDER_NO);
        courseId = intent.getStringExtra(COURSE_ID);
        if (!TextUtils.isEmpty(priceStr)) {
            // For price "99.00" the text is "¥99.00". The span from index 0 to 1 sizes the ¥ at
            // 16dp, and the span from 1 to length sizes "99.00" at 30dp; the true flag selects dip
            // units. An empty or null price leaves priceTv as the layout set it.
            SpannableString spanText = new SpannableString("¥" + priceStr);
            spanText.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(30, true), 1, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceTv.setText(spanText);
        }
    }

    @OnClick({R.id.back_iv, R.id.skip_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.skip_order:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // Sent under the key "order_id", not ORDER_NO. orderNo may be null if the launcher
                // omitted it.
                intent.putExtra("order_id", orderNo);
                startActivity(intent);
                break;
            default:
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destruction, including recreation after a
        // configuration change.
        EventBus.getDefault().post(new PaySuccessEvent(courseId));
    }
}
