/*
 * Shows the after-sale choices for an order and opens AfterSaleActivity with that order and a type
 * code: return_cl sends 1, change_cl sends 2 and refund_cl sends 3. The order arrives in onCreate
 * as the orderInfo extra and is passed on as received. A RefundSubmitSuccessEvent on the EventBus
 * makes this screen post UpdateOrderEvent and close. The same event also closes AfterSaleActivity.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.RefundSubmitSuccessEvent;
import com.talbetra.edu.event.UpdateOrderEvent;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择售后类型
 */
public class AskForAfterActivity extends BaseActivity {

    /**
     * Extra key for the order; startAfterSaleActivity writes under the same string literal.
     */
    public static final String ORDER_INFO = "orderInfo";

    @BindView(R.id.title_tv) public TextView titleTv;

    private OrderDetail orderDetail;

    @OnClick({R.id.back_iv, R.id.return_cl, R.id.change_cl, R.id.refund_cl, R.id.contact_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.return_cl:
                startAfterSaleActivity(1);
                break;
            case R.id.change_cl:
                startAfterSaleActivity(2);
                break;
            case R.id.refund_cl:
                startAfterSaleActivity(3);
                break;
            case R.id.contact_service:
                // Opens customer service only for a logged-in user; otherwise the click does
                // nothing.
                if (EduApp.isLogin()) {
                    startActivity(new Intent(this, ServerActivity.class));
                }
                break;
        }
    }

    /**
     * AfterSaleActivity.initData turns the type code given here into its title and prompt.
     */
    private void startAfterSaleActivity(int type) {
        Intent intent = new Intent(this, AfterSaleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(AfterSaleActivity.AFTER_SALE_TYPE, type);
        bundle.putParcelable("orderInfo", orderDetail);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe
    public void finishEvent(RefundSubmitSuccessEvent event) {
        // Posts UpdateOrderEvent before finishing so that subscribers to it can refresh the order.
        EventBus.getDefault().post(new UpdateOrderEvent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ask_for_after);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.order_after);
        // Expects the starting intent to carry extras holding the order under ORDER_INFO.
        orderDetail = getIntent().getExtras().getParcelable(ORDER_INFO);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
