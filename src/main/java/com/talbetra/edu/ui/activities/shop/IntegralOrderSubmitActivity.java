/*
 * Shows a single points-priced goods item for redemption and lets the user submit it as an order.
 * The item comes from the launching Intent and is shown with its unit and total points. The user's
 * address list is loaded and the first entry fills the address card. Tapping redeem posts an
 * order, and on a zero code the returned order id goes into a second request that pays the points;
 * when that succeeds, two EventBus events are posted and the screen closes. The canSubmit flag is
 * cleared on tap and set back by the non-zero-code branch of order creation and by every outcome
 * of the pay request, so one chain runs at a time. An AddAddrEvent can replace the chosen address
 * while the activity is registered between onCreate and onDestroy.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ImageUtil;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddAddrEvent;
import com.talbetra.edu.event.PayIntegralEvent;
import com.talbetra.edu.event.PayIntegralFinishEvent;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.model.CreateOrder;
import com.talbetra.edu.model.IntegralGoodsDetail;
import com.talbetra.edu.model.PayIntegral;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.AddressActivity;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralOrderSubmitActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts a Serializable IntegralGoodsDetail; bindGoods
     * reads it back and closes the screen if it is absent.
     */
    public static final String INTEGRAL_GOODS = "integral_goods";

    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.def_tv)
    public TextView defTv;
    @BindView(R.id.addr_tv)
    public TextView addrTv;
    @BindView(R.id.skip_iv)
    public ImageView skipIv;
    @BindView(R.id.addr_cl)
    public ConstraintLayout addrCl;
    @BindView(R.id.add_addr_tv)
    public TextView addAddrTv;
    @BindView(R.id.addr_cv)
    public CardView addrCv;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.book_iv)
    public ImageView bookIv;
    @BindView(R.id.book_name_tv)
    public TextView bookNameTv;
    @BindView(R.id.price_tv)
    public TextView priceTv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.redeem_now)
    public TextView redeemNow;
    @BindView(R.id.price_integral)
    public TextView priceIntegral;

    private Context context;
    /**
     * Stays null until loadAddress finds at least one entry or an AddAddrEvent supplies one; the
     * redeem click is ignored while it is null, and submitOrder reads its fields directly.
     */
    private Address address;
    private IntegralGoodsDetail goods;
    /**
     * Set from the data field of a successful order-creation response and sent unchanged as the
     * orderId of the pay request.
     */
    private String orderId;
    // 数据回调完成之前不允许点击提交
    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind so the annotated views can be found;
        // binding before super.onCreate means the fields are already set when the base class runs.
        setContentView(R.layout.activity_integral_order_submit);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registration is needed for onAddrEvent to receive events and is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        bindGoods();
        initView();
        loadAddress();
    }

    /**
     * Sends a GET to addressList/1 and parses the body as a JSON list of Address; a null or empty
     * list shows the add-address prompt instead of the card.
     */
    private void loadAddress() {
        Request
                .Builder
                .create("addressList/1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            List<Address> addressList = new Gson().fromJson(result, new TypeToken<List<Address>>() {
                            }.getType());
                            if (addressList == null || addressList.size() == 0) {
                                addAddrTv.setVisibility(View.VISIBLE);
                                addrCl.setVisibility(View.GONE);
                            } else {
                                addrCl.setVisibility(View.VISIBLE);
                                addAddrTv.setVisibility(View.GONE);
                                // Only the first entry is used; defTv just reflects whether that
                                // entry has default_address equal to 1.
                                address = addressList.get(0);
                                nameTv.setText(address.name);
                                phoneTv.setText(address.phone);
                                // The parts are joined with no separator, so province "A", city
                                // "B", area "C" and address "D" display as "ABCD"; submitOrder
                                // builds the same string.
                                String addrDetail = address.province + address.city + address.area + address.address;
                                addrTv.setText(addrDetail);
                                defTv.setVisibility(address.default_address == 1 ? View.VISIBLE : View.GONE);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String netCode) {
                        // A network error shows the add-address prompt but does not clear an
                        // address already chosen.
                        addAddrTv.setVisibility(View.VISIBLE);
                        addrCl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        super.onFailure(code, desc);
                    }
                }).get();
    }

    /**
     * Reads the goods from the Intent and fills the image, name, unit price, total and quantity;
     * without goods it shows a toast and finishes.
     */
    private void bindGoods() {
        goods = (IntegralGoodsDetail) getIntent().getSerializableExtra(INTEGRAL_GOODS);
        if (goods == null) {
            ToastUtils.showShort("订单创建失败");
            finish();
        } else {
            ImageUtil.loadRoundedImage(this,
                    bookIv,
                    goods.shop_url,
                    0,
                    NumberUtils.dp2px(this, 4),
                    RoundedCornersTransformation.CornerType.ALL);
            bookNameTv.setText(goods.shop_name);
            String price = goods.price_integral + " 积分";
            // Total is unit points times quantity, e.g. price_integral 50 and shopNum 3 show "150
            // 积分" here and "x3" below; the same product is sent to both server calls.
            String totalPrice = goods.price_integral * goods.shopNum + " 积分";
            priceTv.setText(price);
            priceIntegral.setText(totalPrice);
            String num = "x" + goods.shopNum;
            numTv.setText(num);
        }
    }


    /**
     * Builds a one-element JSON array holding the order, with fixed priceType 2, weight 0, a fixed
     * postName and orderType "0", and posts it as JSON to shopOrder/addShopOrder.
     */
    private void submitOrder() {
        JsonArray array = new JsonArray();
        JsonObject params = new JsonObject();
        params.addProperty("priceType", 2);
        params.addProperty("shopId", goods.id);
        params.addProperty("shopNum", goods.shopNum);
        params.addProperty("shopIntegral", goods.price_integral * goods.shopNum);
        params.addProperty("weight", 0);
        params.addProperty("postName", "圆通");
        params.addProperty("tel", address.phone);
        params.addProperty("address", address.province + address.city + address.area + address.address);
        params.addProperty("name", address.name);
        params.addProperty("orderType", "0");
        params.addProperty("orderSource", "Android");
        // The server body is an array even though this screen only ever orders one item.
        array.add(params);

        Request
                .Builder
                .create("shopOrder/addShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(array)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            CreateOrder createOrder = new Gson().fromJson(result, CreateOrder.class);
                            // A code of 0 means the order exists and data holds its id, which
                            // starts the pay step; otherwise data is shown as the message and
                            // canSubmit is restored so the user can try again.
                            if (createOrder.code == 0) {
                                orderId = createOrder.data;
                                payIntegral();
                            } else {
                                ToastUtils.showShort(createOrder.data);
                                canSubmit = true;
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                            // Unparseable responses, network errors and failures all close the
                            // screen after the base listener's handling.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Exception e, String netCode) {
                        super.onError(e, netCode);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        super.onFailure(code, desc);
                        finish();
                    }
                }).post();
    }

    /**
     * Posts the total points and the order id to shopUser/payIntegral; it must run only after
     * submitOrder has set orderId.
     */
    private void payIntegral() {
        Request
                .Builder
                .create("shopUser/payIntegral")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("integral", goods.price_integral * goods.shopNum)
                .addParam("orderId", orderId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Reset first so every success branch, including a parse failure, allows
                        // another redeem tap.
                        canSubmit = true;
                        try {
                            PayIntegral payIntegral = new Gson().fromJson(result, PayIntegral.class);
                            if (payIntegral.code == 0) {
                                // Both events are posted before finish so subscribers learn of the
                                // redemption while this screen closes.
                                EventBus.getDefault().post(new PayIntegralEvent());
                                EventBus.getDefault().post(new PayIntegralFinishEvent());
                                ToastUtils.showShort("兑换成功");
                                finish();
                            } else {
                                // For a non-zero code the screen stays open and shows data as the
                                // message.
                                ToastUtils.showShort(payIntegral.data);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String netCode) {
                        super.onError(e, netCode);
                        // A network error here also hides the address card and shows the
                        // add-address prompt, while address itself stays set.
                        addAddrTv.setVisibility(View.VISIBLE);
                        addrCl.setVisibility(View.GONE);
                        canSubmit = true;
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        super.onFailure(code, desc);
                        canSubmit = true;
                    }
                }).post();
    }

    /**
     * Replaces the chosen address and redraws the card the same way loadAddress does; an event
     * with a null address is ignored. With EventBus's default thread mode it runs on the posting
     * thread.
     */
    @Subscribe
    public void onAddrEvent(AddAddrEvent event) {
        if (event.address != null) {
            address = event.address;
            addrCl.setVisibility(View.VISIBLE);
            addAddrTv.setVisibility(View.GONE);
            nameTv.setText(event.address.name);
            phoneTv.setText(event.address.phone);
            String addrDetail = event.address.province + event.address.city + event.address.area + event.address.address;
            addrTv.setText(addrDetail);
            defTv.setVisibility(event.address.default_address == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redeem starts submitOrder only when canSubmit is true and an address is chosen, then clears
     * canSubmit so repeat taps do nothing until a callback restores it. The address card opens
     * AddressActivity with FROM_FLAG set to true.
     */
    @OnClick({R.id.ic_back, R.id.addr_cv, R.id.redeem_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.redeem_now:
                if (canSubmit && address != null) {
                    submitOrder();
                    canSubmit = false;
                }
                break;
            case R.id.addr_cv:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("FROM_FLAG", true);
                startActivity(intent);
                break;

        }
    }

}
