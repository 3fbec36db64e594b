/*
 * Lets the user type a redemption code, submits it to the server and reports the outcome in a
 * short toast. A tap on the exchange button hides the keyboard, checks that the field is not empty
 * and calls redeemCoupon. redeemCoupon sends the code as a GET request and parses the JSON reply.
 * The back icon just closes the screen.
 */
package com.talbetra.edu.ui.activities.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.R;
import com.talbetra.edu.model.UseCoupon;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.net.ReqResultListener;

public class ExchangeCouponActivity extends BaseActivity {

    @BindView(R.id.ic_back)
    public ImageView icBack;
    @BindView(R.id.coupon_code)
    public EditText couponCode;
    @BindView(R.id.exchange_button)
    public TextView exchangeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so it is already in place during
        // that call.
        setContentView(R.layout.activity_exchange_coupon);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.exchange_button, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange_button:
                KeyboardUtils.hideSoftInput(couponCode);
                // StringUtils.isEmpty is true only for null or zero-length text, so a code made
                // only of spaces is still sent.
                if (!StringUtils.isEmpty(couponCode.getText())) {
                    redeemCoupon(couponCode.getText().toString());
                } else {
                    // Empty input shows a toast asking for the code and sends no request.
                    ToastUtils.showShort("请输入兑换码");
                }
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    private void redeemCoupon(String code) {
        Request.Builder builder;
        // The request goes through the client registered in RConcise under the name talbetra and
        // carries the code as the redeemCode parameter.
        builder = Request.Builder.create("shopRedeemCode/useShopRedeemCodeApi")
                .client(RConcise.inst().rClient("talbetra"));
        builder.addParam("redeemCode", code);
        builder.setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Gson gson = new Gson();
                            UseCoupon useCoupon = gson.fromJson(data, UseCoupon.class);
                            // A code of 1 counts as success and shows desc followed by a success
                            // suffix; any other code shows the server's msg instead.
                            if (useCoupon.code == 1) {
                                ToastUtils.showShort(useCoupon.desc + " 兑换成功");
                            } else {
                                ToastUtils.showShort(useCoupon.msg);
                            }
                        } catch (JsonSyntaxException e) {
                            // A reply that is not valid JSON for UseCoupon shows a generic
                            // data-error message instead of letting the exception escape the
                            // callback.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }
}
