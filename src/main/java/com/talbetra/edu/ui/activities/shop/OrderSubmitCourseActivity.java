/*
 * Shows the confirmation screen for buying one or more course items, picks a coupon, works out the
 * amount due, then creates the order and pays for it. onCreate reads the items and course data
 * from the launch extras, draws up to two item rows and starts two loads: the user's coupons and
 * the books tied to the course. The coupon load may choose a coupon, and updatePrices then
 * recomputes the total, the discount and payAmount. Tapping settle creates an order through
 * submitOrder when no orderId is held, then routes payAmount to the zero-amount, WeChat or Alipay
 * endpoint. Coupon picks from the dialog and payment outcomes arrive as EventBus events, and
 * clicks and payment results are sent to the event tracker.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.net.ReqResultListener;
import app.pay.alipay.AliPayTask;
import app.model.TrackEvent;
import app.image.DateUtil;
import app.image.EventTracker;
import app.image.NumberUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CouponEvent;
import com.talbetra.edu.event.PayResultEvent;
import com.talbetra.edu.model.AliPay;
import com.talbetra.edu.model.CouponList;
import com.talbetra.edu.model.CreateOrder;
import com.talbetra.edu.model.GiveBooksModel;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.PayNoMoney;
import com.talbetra.edu.model.WeChatPayInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.CouponListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Order type 4 means the order is for the single course identified by courseId at coursePrice.
 * Every other type builds one order line per entry of shopList. The coupon filter, the price sum
 * and the request body all branch on that difference.
 */
public class OrderSubmitCourseActivity extends BaseActivity {
    /**
     * Extra keys used by skip to write the launch Bundle and by onCreate to read it. The item list
     * travels under the separate literal key "shop_list".
     */
    public static final String SET_ID = "course_id";
    public static final String SET_NAME = "course_name";
    public static final String SET_PRICE = "course_price";
    public static final String ORDER_TYPE = "order_type";

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.shop_Ll)
    public LinearLayout shopLl;
    @BindView(R.id.shop_num)
    public TextView shopNum;
    @BindView(R.id.course_set_name_tv)
    public TextView courseSetNameTv;
    @BindView(R.id.course_set_divider)
    public View courseSetDivider;
    @BindView(R.id.go_all)
    public TextView goAll;
    @BindView(R.id.go_all_divider)
    public View goAllDivider;
    @BindView(R.id.coupon_tv)
    public TextView couponTv;
    @BindView(R.id.coupon_ll)
    public LinearLayoutCompat couponLl;
    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.actually_tv)
    public TextView actuallyTv;
    @BindView(R.id.settle_tv)
    public TextView settleTv;
    @BindView(R.id.total_tv)
    public TextView totalTv;
    @BindViews({R.id.wechat_pay_iv, R.id.ali_pay_iv})
    public ImageView[] payCheckIvs;
    @BindView(R.id.coupon_desc)
    public TextView couponDesc;
    @BindView(R.id.total_label)
    public TextView totalLabel;
    @BindView(R.id.coupon_label)
    public TextView couponLabel;
    @BindView(R.id.bottom_bar)
    public FrameLayout bottomBar;
    @BindView(R.id.ali_pay_ll)
    public LinearLayoutCompat aliPayLl;

    /**
     * Items being bought, read from the launch extras. Only the first element supplies the payment
     * title, the tracking fields and the shop id passed to the success screen, so it must not be
     * empty.
     */
    private ArrayList<OrderDetail.Data.Shop> shopList;

    /**
     * Server id of the created order. It is empty until submitOrder succeeds, is reused by later
     * settle taps, and is reset to null when a different coupon is chosen.
     */
    private String orderId;
    /**
     * Selected payment channel: 0 for WeChat and 1 for Alipay. It starts at 0, so WeChat is used
     * unless the user taps the Alipay row.
     */
    private int payType;
    private String courseId;
    private String courseName;
    /**
     * For order type 4 this comes from the extras. For other types a value of 0 makes updatePrices
     * replace it with the sum of the item prices.
     */
    private float coursePrice;
    private int orderType;
    /**
     * Coupon currently applied. It is set either by the automatic pick after the coupons load or
     * by a CouponEvent from the dialog.
     */
    private CouponList.DataBean.ListBean selectedCoupon;
    private CouponListDialog couponDialog;
    /**
     * Coupons that passed the expiry and applicability checks in loadCoupons. The dialog is given
     * this same list, and CouponEvent.index refers to positions in it.
     */
    private ArrayList<CouponList.DataBean.ListBean> couponList;
    /**
     * Face value of the selected coupon. It stays at 0 while no coupon is selected.
     */
    private float couponValue;
    /**
     * Amount the user actually pays, equal to coursePrice minus couponValue and never below 0. A
     * value of 0 sends settle to the no-payment endpoint instead of a payment channel.
     */
    private float payAmount;
    private AliPayTask aliPayTask;
    /**
     * Names and prices of the course's books, each entry followed by a comma and filled by
     * loadGiveBooks. They are only read as tracking parameters.
     */
    private StringBuilder bookNames = new StringBuilder("");
    private StringBuilder bookPrices = new StringBuilder("");

    // a general (type 3) coupon is applied to only one shop of the order
    private boolean couponApplied;

    /**
     * Reads the launch data, builds the item rows and starts the coupon and book requests. Both
     * requests finish later, so the first updatePrices call shows prices with no coupon applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. titleTv is used straight after that call, and
        // this class has no bind call of its own.
        setContentView(R.layout.activity_submit_order_course);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.submit_order_title);

        Bundle extras = getIntent().getExtras();
        shopList = extras.getParcelableArrayList("shop_list");
        orderType = extras.getInt(ORDER_TYPE);
        courseId = extras.getString(SET_ID);
        // Defaulted to an empty string because loadCoupons and submitOrder call courseId.equals
        // with no null check.
        if (courseId == null) courseId = "";
        courseName = extras.getString(SET_NAME);
        coursePrice = extras.getFloat(SET_PRICE, 0f);
        couponList = new ArrayList<>();
        couponDialog = new CouponListDialog(this);
        // Asynchronous. When the response arrives it may select a coupon and call updatePrices
        // again.
        loadCoupons();

        // Must be registered before a coupon can be picked or a payment can finish, because both
        // results reach this screen only through onCouponEvent and onPayEvent.
        EventBus.getDefault().register(this);

        updatePrices();

        // At most two item rows are drawn. For example, with five items only the first two appear,
        // and go_all opens the full list.
        if (shopList.size() < 3) {
            for (OrderDetail.Data.Shop shop : shopList) {
                addShopView(shop);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                addShopView(shopList.get(i));
            }
            goAll.setVisibility(View.VISIBLE);
            goAllDivider.setVisibility(View.VISIBLE);
        }

        // The count shown is shopList.size(), including the items that are not drawn.
        shopNum.setText(String.format(getString(R.string.total_course), shopList.size()));
        if (!TextUtils.isEmpty(courseName)) {
            courseSetNameTv.setText(String.format(getString(R.string.set_course), courseName));
            courseSetNameTv.setVisibility(View.VISIBLE);
            courseSetDivider.setVisibility(View.VISIBLE);
        }
        loadGiveBooks();
    }

    /**
     * Unregisters the EventBus subscriber that onCreate registered, so this screen stops receiving
     * coupon and payment events once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the position the user picked in the coupon dialog. Positions outside couponList are
     * ignored.
     */
    @Subscribe
    public void onCouponEvent(CouponEvent event) {
        if (event.index < couponList.size()) {
            // A different coupon changes the order's items and amount, so the next settle
            // creates a new order instead of paying the earlier one.
            if (selectedCoupon != couponList.get(event.index)) {
                orderId = null;
            }
            selectedCoupon = couponList.get(event.index);
            couponDialog.dismiss();
            updatePrices();
        }
    }

    /**
     * Code 0 means success: the success screen opens with orderId, the formatted payAmount and the
     * first item's shop id. Tracking still runs after finish() because finish only schedules the
     * activity to close. Any other code records a failure and shows a toast.
     */
    @Subscribe
    public void onPayEvent(PayResultEvent event) {
        if (event.code == 0) {
            PaySuccessActivity.startActivity(this, orderId, NumberUtils.formatAmount(payAmount), shopList.get(0).shopId);
            finish();
            trackPaySuccess();
        } else {
            trackPayFailure();
            ToastUtils.showShort(R.string.pay_failure);
        }
    }

    /**
     * Receives taps from every clickable row and from the back and settle buttons.
     */
    @OnClick({R.id.back_iv, R.id.ali_pay_ll, R.id.coupon_ll, R.id.go_all, R.id.settle_tv, R.id.wechat_pay_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.wechat_pay_ll:
                // The argument is both the pay type and the index into payCheckIvs, whose
                // @BindViews order is WeChat first, then Alipay.
                selectPayType(0);
                break;
            case R.id.ali_pay_ll:
                selectPayType(1);
                break;
            case R.id.coupon_ll:
                // The dialog only opens when at least one usable coupon exists.
                if (couponList.size() > 0) {
                    couponDialog.showWithData();
                }
                break;
            case R.id.go_all:
                OrderAllShopListActivity.skip(shopList, this);
                break;
            case R.id.settle_tv:
                // With an order already created, settle pays for that same order instead of
                // creating another. The routing matches submitOrder's success path: an amount of 0
                // goes to payNoMoney, pay type 0 to WeChat and anything else to Alipay.
                if (!TextUtils.isEmpty(orderId)) {
                    if (payAmount == 0) {
                        payNoMoney(orderId);
                    } else if (payType == 0) {
                        payByWeChat(orderId);
                    } else {
                        payByAliPay(orderId);
                    }
                } else {
                    submitOrder();
                }
                // Recorded on every settle tap, whether a new order is created or an existing one
                // is paid.
                trackPageView();
                break;
        }
    }

    /**
     * Recomputes the total, discount and amount due, then writes them into the price views. It is
     * safe to call repeatedly: the item prices are summed only while coursePrice is still 0, so a
     * second call does not double the total.
     */
    private void updatePrices() {
        if (coursePrice == 0 && orderType != 4) {
            for (OrderDetail.Data.Shop shop : shopList) {
                // Summed through NumberUtils with string arguments. For example, items priced 30
                // and 20.5 give a coursePrice of 50.5.
                coursePrice = NumberUtils.add(String.valueOf(shop.shopPrice), String.valueOf(coursePrice));
            }
        }

        if (selectedCoupon != null) {
            couponValue = selectedCoupon.faceValue;

            couponDesc.setVisibility(View.VISIBLE);
            couponTv.setVisibility(View.VISIBLE);
            couponLabel.setVisibility(View.VISIBLE);
            couponDesc.setText("已减¥" + selectedCoupon.faceValue);
            couponDesc.setTextColor(ContextCompat.getColor(this, R.color.course_price));
        } else {
            couponLabel.setVisibility(View.GONE);
            couponTv.setVisibility(View.GONE);
        }
        // For example, a total of 50.5 with a 60 coupon gives -9.5, which the next line raises to
        // 0.
        payAmount = NumberUtils.subtract(String.valueOf(coursePrice), String.valueOf(couponValue));
        if (payAmount < 0) payAmount = 0;

        totalTv.setText("¥" + NumberUtils.format(coursePrice));
        actuallyTv.setText("¥" + NumberUtils.format(payAmount));
        couponTv.setText("¥" + NumberUtils.format(couponValue));
    }

    /**
     * Inflates one item row, adds it to shopLl and fills in the name, price and quantity. The
     * cover image loads with 8dp rounded corners and a placeholder shown while it loads.
     */
    private void addShopView(OrderDetail.Data.Shop shop) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_detail_shop, shopLl, false);
        ImageView bookIv = view.findViewById(R.id.book_iv);
        TextView bookNameTv = view.findViewById(R.id.book_name_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        TextView numTv = view.findViewById(R.id.num_tv);
        shopLl.addView(view);
        bookNameTv.setText(shop.shopName);
        priceTv.setText("¥" + NumberUtils.format(shop.shopPrice));
        numTv.setText("×" + shop.payNum);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(NumberUtils.dp2px(this, 8)))
                .placeholder(R.drawable.ic_zhanwei);
        Glide.with(this)
                .load(shop.shopUrl)
                .apply(options)
                .into(bookIv);
    }

    /**
     * Fetches the user's coupons in one page of up to 999, keeps the ones usable on this order,
     * and pre-selects the one with the largest face value.
     */
    private void loadCoupons() {
        Map<String, Object> map = new HashMap<>();
        map.put("ifUse", "2");
        map.put("userName", "1");
        map.put("pageSize", "999");
        map.put("pageNum", "1");

        Request.Builder.create("shopCoupon/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(map)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CouponList couponBean = new Gson().fromJson(response, CouponList.class);
                            if (couponBean.code == 0) {
                                List<CouponList.DataBean.ListBean> list = couponBean.data.list;
                                if (list != null && list.size() > 0) {
                                    long currentTime = System.currentTimeMillis();
                                    for (CouponList.DataBean.ListBean listBean : couponBean.data.list) {
                                        // Coupons whose end time has been reached are dropped.
                                        if (currentTime >= DateUtil.parseDate(listBean.endTime).getTime()) {
                                            continue;
                                        }
                                        // A single-course order accepts a coupon bound to
                                        // courseId. It also accepts a general coupon (type 3,
                                        // shopType null or "2") whose face value is below the
                                        // course price, so a 50 coupon on a 50 course is rejected.
                                        if (orderType == 4) {
                                            if (courseId.equals(listBean.shopId)) {
                                                couponList.add(listBean);
                                            } else if (listBean.type == 3) {
                                                if (listBean.shopType == null || "2".equals(listBean.shopType)) {
                                                    if (listBean.faceValue < coursePrice) {
                                                        couponList.add(listBean);
                                                    }
                                                }
                                            }
                                        } else {
                                            // For item orders a coupon is kept if it is bound to
                                            // one of the items, or if it is general and worth less
                                            // than some item's price. The break stops the same
                                            // coupon from being added once per matching item.
                                            for (OrderDetail.Data.Shop shop : shopList) {
                                                if (shop.shopId.equals(listBean.shopId)) {
                                                    couponList.add(listBean);
                                                    break;
                                                }
                                                if (listBean.type == 3) {
                                                    if (listBean.shopType == null || "2".equals(listBean.shopType)) {
                                                        if (listBean.faceValue < shop.shopPrice) {
                                                            couponList.add(listBean);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The dialog gets the list even when it is empty.
                                couponDialog.setCoupons(couponList);
                                if (couponList.size() > 0) {
                                    // With one coupon it is chosen outright. Otherwise the largest
                                    // face value wins, and on a tie the earlier coupon is kept
                                    // because the comparison is strict.
                                    if (couponList.size() == 1) {
                                        selectedCoupon = couponList.get(0);
                                    } else {
                                        for (CouponList.DataBean.ListBean listBean : couponList) {
                                            if (selectedCoupon == null) {
                                                selectedCoupon = listBean;
                                            } else {
                                                if (listBean.faceValue > selectedCoupon.faceValue) {
                                                    selectedCoupon = listBean;
                                                }
                                            }
                                        }
                                    }
                                    // Runs only when a coupon was chosen. With no coupons the
                                    // prices from onCreate stay as they are.
                                    updatePrices();
                                }
                            } else {
                                ToastUtils.showShort(couponBean.msg);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Swaps the radio images so that only the row at index type looks selected, then records the
     * channel for the next settle.
     */
    private void selectPayType(int type) {
        for (int i = 0; i < payCheckIvs.length; i++) {
            payCheckIvs[i].setImageResource(type == i ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        }
        payType = type;
    }

    /**
     * Builds one JSON order line per item, or a single line for order type 4, and posts the lines
     * as an array. On success the returned order id is stored and payment starts at once. The
     * progress bar stays visible until the payment step hides it or a failure path does.
     */
    private void submitOrder() {
        pb.setVisibility(View.VISIBLE);
        JsonArray jsonArray = new JsonArray();
        if (orderType == 4) {
            JsonObject jsonParams = new JsonObject();
            jsonParams.addProperty("priceType", 1);
            jsonParams.addProperty("postName", 0);
            jsonParams.addProperty("postMoney", 0);
            jsonParams.addProperty("shopId", courseId);
            jsonParams.addProperty("shopNum", 1);
            jsonParams.addProperty("weight", 0);
            jsonParams.addProperty("shopPrice", coursePrice);

            // The coupon id is attached only when the coupon passes the same checks used in
            // loadCoupons. Here an empty shopType also counts as general.
            if (selectedCoupon != null) {
                if (courseId.equals(selectedCoupon.shopId)) {
                    jsonParams.addProperty("couponUserId", selectedCoupon.couponUserId);
                } else if (selectedCoupon.type == 3) {
                    if (TextUtils.isEmpty(selectedCoupon.shopType) || "2".equals(selectedCoupon.shopType)) {
                        if (coursePrice > selectedCoupon.faceValue) {
                            jsonParams.addProperty("couponUserId", selectedCoupon.couponUserId);
                        }
                    }
                }
            }

            // For a single course the line carries the already discounted payAmount, not
            // coursePrice.
            jsonParams.addProperty("payMoney", payAmount);
            jsonParams.addProperty("orderType", orderType);
            jsonParams.addProperty("orderSource", "Android");
            jsonArray.add(jsonParams);
        } else {
            // Reset each time because the same flag is used on every submit. It makes a general
            // coupon reduce only the first item whose price exceeds the face value.
            couponApplied = false;
            for (OrderDetail.Data.Shop shop : shopList) {
                JsonObject jsonParams = new JsonObject();
                jsonParams.addProperty("priceType", 1);
                jsonParams.addProperty("postName", 0);
                jsonParams.addProperty("postMoney", 0);
                jsonParams.addProperty("shopId", shop.shopId);
                jsonParams.addProperty("shopNum", 1);
                jsonParams.addProperty("weight", 0);
                jsonParams.addProperty("shopPrice", shop.shopPrice);

                float price = shop.shopPrice;
                if (selectedCoupon != null) {
                    if (shop.shopId.equals(selectedCoupon.shopId)) {
                        jsonParams.addProperty("couponUserId", selectedCoupon.couponUserId);
                        // A coupon bound to this item always applies to it. The line's payMoney
                        // becomes the price minus the face value.
                        price = NumberUtils.subtract(String.valueOf(shop.shopPrice), String.valueOf(selectedCoupon.faceValue));
                    } else if (selectedCoupon.type == 3) {
                        if ((TextUtils.isEmpty(selectedCoupon.shopType) || "2".equals(selectedCoupon.shopType)) && !couponApplied) {
                            // For example, with items at 30 and 20 and a general coupon of 25: the
                            // first line has payMoney 5 and sets couponApplied, and the second
                            // line stays at 20.
                            if (shop.shopPrice > selectedCoupon.faceValue) {
                                jsonParams.addProperty("couponUserId", selectedCoupon.couponUserId);
                                price = NumberUtils.subtract(String.valueOf(shop.shopPrice), String.valueOf(selectedCoupon.faceValue));
                                couponApplied = true;
                            }
                        }
                    }
                }

                jsonParams.addProperty("payMoney", price);
                jsonParams.addProperty("orderType", orderType);
                jsonParams.addProperty("orderSource", "Android");
                jsonArray.add(jsonParams);
            }
        }
        Request.Builder.create("shopOrder/addShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(jsonArray)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CreateOrder orderBean = new Gson().fromJson(response, CreateOrder.class);
                            if (orderBean.code == 0) {
                                // Kept so that later settle taps pay for this order instead of
                                // creating another.
                                orderId = orderBean.data;
                                if (payAmount == 0) {
                                    payNoMoney(orderId);
                                } else if (payType == 0) {
                                    payByWeChat(orderId);
                                } else {
                                    payByAliPay(orderId);
                                }
                            } else {
                                pb.setVisibility(View.GONE);
                                // On a non-zero code, data is shown as the message text.
                                ToastUtils.showShort(orderBean.data);
                            }
                        } catch (JsonSyntaxException e) {
                            pb.setVisibility(View.GONE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        pb.setVisibility(View.GONE);
                    }
                })
                .post();
    }

    /**
     * Completes an order whose amount due is 0 without a payment channel. On success it opens the
     * success screen with amount "0" and closes this one.
     */
    private void payNoMoney(String orderNo) {
        Request.Builder.create("shopOrder/payNoMoney")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("orderId", orderNo)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            PayNoMoney payBehaviorPayNoMoney = new Gson().fromJson(response, PayNoMoney.class);
                            if (payBehaviorPayNoMoney != null) {
                                if (payBehaviorPayNoMoney.code == 0) {
                                    PaySuccessActivity.startActivity(
                                            OrderSubmitCourseActivity.this,
                                            orderNo,
                                            "0",
                                            shopList.get(0).shopId);
                                    finish();
                                } else {
                                    ToastUtils.showShort(payBehaviorPayNoMoney.data);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        pb.setVisibility(View.GONE);
                    }
                })
                .post();
    }

    /**
     * Asks the server to prepare a WeChat app payment for the order, then passes the signed fields
     * to the WeChat SDK. Nothing in this callback reports the payment result; onPayEvent is the
     * screen's only handler of PayResultEvent.
     */
    private void payByWeChat(String outTradeNo) {
        // Stops early and hides the progress bar when the WeChat app is absent, so no prepay
        // request is sent.
        if (!EduApp.sInst.mWxApi.isWXAppInstalled()) {
            pb.setVisibility(View.GONE);
            ToastUtils.showLong(R.string.wechat_uninstall);
            return;
        }

        String shopName = shopList.get(0).shopName;
        Request.Builder.create("pay/createOrder2")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", shopName.length() > 10 ? shopName.substring(0, 10) : shopName)
                .addParam("outTradeNo", outTradeNo)
                .addParam("timeStart", DateUtil.formatOrEmpty(System.currentTimeMillis(), "yyyyMMddHHmmss"))
                .addParam("totalFee", (int) NumberUtils.multiply(String.valueOf(payAmount), "100"))
                .addParam("spbillCreateIp", "127.0.0.1")
                .addParam("tradeType", "APP")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            WeChatPayInfo weChatPayInfo = new Gson().fromJson(response, WeChatPayInfo.class);
                            // An empty appId means the server returned no prepay data, and its
                            // message is shown instead.
                            if (!TextUtils.isEmpty(weChatPayInfo.appId)) {
                                PayReq payReq = new PayReq();
                                payReq.appId = weChatPayInfo.appId;
                                payReq.partnerId = weChatPayInfo.partnerId;
                                payReq.prepayId = weChatPayInfo.prepayId;
                                payReq.packageValue = weChatPayInfo.packageValue;
                                payReq.nonceStr = weChatPayInfo.nonceStr;
                                payReq.timeStamp = weChatPayInfo.timeStamp;
                                payReq.sign = weChatPayInfo.sign;
                                EduApp.sInst.mWxApi.sendReq(payReq);
                            } else {
                                ToastUtils.showShort(weChatPayInfo.message);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        pb.setVisibility(View.GONE);
                    }
                })
                .post();
    }

    /**
     * Requests a signed Alipay order string for the order and hands it to AliPayTask. The subject
     * is the first item's name, followed by an ellipsis when there is more than one item, and it
     * is also used as the body.
     */
    private void payByAliPay(String orderNo) {
        String shopName = shopList.get(0).shopName;
        String subject = shopName + (shopList.size() > 1 ? "……" : "");
        String body = subject;
        Request.Builder.create("aliPay/tradePay")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", body)
                .addParam("passback_params", "")
                .addParam("out_trade_no", orderNo)
                .addParam("subject", subject)
                .addParam("total_amount", NumberUtils.formatAmount(payAmount))
                .addParam("pay_type", "APP")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            AliPay aliPay = new Gson().fromJson(response, AliPay.class);
                            if (aliPay != null && aliPay.code == 0) {
                                aliPayTask = new AliPayTask(OrderSubmitCourseActivity.this);
                                // The task is kept in a field while it runs. It receives the
                                // server's data.body as its only argument.
                                aliPayTask.execute(aliPay.data.body);
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * Loads the books tied to courseId and appends each name and price, comma-terminated, to the
     * tracking buffers. For example, books "A" at 10 and "B" at 20 give "A,B," and "10,20,". A
     * tracking event sent before this response arrives carries empty buffers.
     */
    private void loadGiveBooks() {
        Request.Builder.create("shopInfo/getCourseBooks")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("courseId", courseId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        List<GiveBooksModel.DataBean> giftBookList = GiveBooksModel.objectFromData(response).data;
                        for (GiveBooksModel.DataBean goods : giftBookList) {
                            bookNames.append(goods.shopName + ",");
                            bookPrices.append(goods.priceCash + ",");
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                    }
                })
                .get();
    }

    /**
     * Starts this screen, writing each argument under the key that onCreate reads back. courseId
     * may be null, since onCreate replaces null with an empty string.
     */
    public static void skip(Context context,
                            ArrayList<OrderDetail.Data.Shop> shopList,
                            int orderType,
                            String courseName,
                            float coursePrice,
                            String courseId) {
        Intent intent = new Intent(context, OrderSubmitCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shop_list", shopList);
        bundle.putInt(ORDER_TYPE, orderType);
        bundle.putString(SET_ID, courseId);
        bundle.putString(SET_NAME, courseName);
        bundle.putFloat(SET_PRICE, coursePrice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 组装统计数据
     */
    private HashMap<String, Object> buildTrackParams() {
        // The fields describe the first item: its name, with an ellipsis when there are more
        // items, and its formatted price. The pay channel follows payType, and the book buffers
        // are added as StringBuilder objects, not strings.
        String shopName = shopList.get(0).shopName;
        HashMap<String, Object> params = new HashMap<>();
        params.put("支付方式", payType == 0 ? "微信" : "支付宝");
        params.put("课程名称", shopList.size() > 1 ? shopName + "……" : shopName);
        params.put("课程价格", NumberUtils.format(shopList.get(0).shopPrice));
        params.put("纸质产品价格", bookPrices);
        params.put("纸质产品名称",bookNames);
        return params;
    }



    /**
     * Adds a failure status to the shared fields and sends it under the pay-failure event.
     */
    private void trackPayFailure() {
        HashMap<String, Object> params = buildTrackParams();
        params.put("结算状态", "支付失败");
        EventTracker.track(TrackEvent.KCZFSB,params);
    }

    /**
     * Adds a success status to the shared fields and sends it under the pay-success event.
     * onPayEvent calls this after finish().
     */
    private void trackPaySuccess() {
        HashMap<String, Object> params = buildTrackParams();
        params.put("结算状态", "支付成功");
        EventTracker.track(TrackEvent.KCZFCG,params);
    }

    /**
     * Sends the shared fields with no status, under the settle-click event.
     */
    private void trackPageView() {
        HashMap<String, Object> params = buildTrackParams();
        EventTracker.track(TrackEvent.DJJS,params);
    }

}
