/*
 * Shows the pickup QR code for an order. onCreate inflates and binds the views, and initData reads
 * the order number from the "order_no" extra and hooks up pull-to-refresh. queryQrCode posts a
 * GraphQL request whose result fills the location name, the check status and the QR image.
 * Pull-to-refresh reruns the same query, and the success, error and failure callbacks each stop
 * the refresh spinner. When the screen is destroyed, an UpdateOrderEvent is posted on the default
 * EventBus.
 */
package com.talbetra.edu.ui.activities.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.ImageUtil;
import app.net.ReqResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talbetra.edu.R;
import com.talbetra.edu.event.UpdateOrderEvent;
import com.talbetra.edu.model.PickupCode;
import com.talbetra.edu.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PickupCodeActivity extends BaseActivity {

    @BindView(R.id.after_sale_service_back)
    public ImageView afterSaleServiceBack;

    @BindView(R.id.qr_status)
    public TextView qrStatus;

    @BindView(R.id.qr_code)
    public ImageView qrCode;

    @BindView(R.id.address_name)
    public TextView addressName;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set once in initData from the intent. It is null if the launcher did not supply "order_no",
     * and then queryQrCode only shows a toast.
     */
    private String orderNo;

    private void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        // Pulling down calls queryQrCode again with the same orderNo.
        refreshLayout.setOnRefreshListener(this::queryQrCode);
    }

    // Fetches the pickup QR code of the order through the GraphQL endpoint
    private void queryQrCode() {
        // Without an order number no request is sent, and the else branch shows a toast instead.
        if (orderNo != null) {
            JsonObject json = new JsonObject();
            // The body takes the usual GraphQL JSON shape, for example {"query": "...",
            // "variables": {"orderId": "A123"}}. It asks for the image source, the check flag and
            // the location name.
            json.addProperty("query", "query getQrCode($orderId:String){getQrCode(input:{orderId:$orderId}){imgSrc isCheck locationName}}");
            JsonObject variables = new JsonObject();
            variables.addProperty("orderId", orderNo);
            json.add("variables", variables);
            Request.Builder.create("express_rejoiner/graphql")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParams(json)
                    .setActivity(this)
                    .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            // The spinner is stopped before parsing, so it ends even if parsing
                            // throws.
                            refreshLayout.setRefreshing(false);
                            try {
                                // Gson returns null for empty input, which takes the else branch.
                                // A missing data or getQrCode object throws a NullPointerException
                                // on the next line, and the catch below handles it.
                                PickupCode pickupCode = new Gson().fromJson(result, PickupCode.class);
                                if (pickupCode != null) {
                                    addressName.setText(pickupCode.data.getQrCode.locationName);
                                    // Any isCheck above zero selects the already-checked text.
                                    // Zero or a negative value selects the prompt to show the
                                    // code.
                                    qrStatus.setText(pickupCode.data.getQrCode.isCheck > 0 ? "此订单已核销" : "向校区出示二维码进行核销");
                                    ImageUtil.loadBase64Image(PickupCodeActivity.this, pickupCode.data.getQrCode.imgSrc, qrCode, R.drawable.ic_zhanwei);
                                } else {
                                    ToastUtils.showShort("服务器网络错误");
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("数据出错");
                            }
                        }

                        @Override
                        public void onError(Exception e, String msg) {
                            super.onError(e, msg);
                            // Only stops the spinner here, so the views keep whatever the previous
                            // successful query showed.
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            super.onFailure(statusCode, msg);
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .post();
        } else {
            ToastUtils.showShort("订单ID为空");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pickup_code);
        // Views are bound before initData because initData touches refreshLayout.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // initData must run before queryQrCode, because the query reads the orderNo that initData
        // sets.
        initData();
        queryQrCode();
    }

    @OnClick(R.id.after_sale_service_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted with no payload after super.onDestroy, each time the activity is destroyed.
        EventBus.getDefault().post(new UpdateOrderEvent());
    }
}
