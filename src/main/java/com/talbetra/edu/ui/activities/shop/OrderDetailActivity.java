/*
 * Displays one shop order fetched by the id passed in the intent, and lets the user pay for it,
 * list all of its items, open the pickup code, request after-sale service, change the delivery
 * address or contact service. onCreate reads the id and calls loadOrderInfo, which fetches the
 * order, stores it in orderDetail and rebuilds the views from it; course-set orders (type 4)
 * trigger a second request for their courses. The pay button either settles a zero-amount order
 * directly or shows the channel dialog, and the chosen way arrives as a PayWayEvent that starts a
 * WeChat or Alipay request. orderDetail, shopNames and defaultBody are filled by loadOrderInfo and
 * read later by the click handlers and pay methods. Pay results, address updates and refund
 * submissions arrive on EventBus and each reloads the order.
 */
package com.talbetra.edu.ui.activities.shop;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PayResultEvent;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.event.PayWayEvent;
import com.talbetra.edu.event.RefundSubmitSuccessEvent;
import com.talbetra.edu.event.UpdateOrderEvent;
import com.talbetra.edu.model.AliPay;
import com.talbetra.edu.model.CourseSetOrderDetailList;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.PayNoMoney;
import com.talbetra.edu.model.WeChatPayInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.model.OrderStatus;
import app.model.PayChannel;
import app.net.ReqResultListener;
import app.dialog.PayChooseDialog;
import app.pay.alipay.AliPayTask;
import app.image.DateUtil;
import app.image.JsonUtils;
import app.image.NumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the order id; onCreate reads it into orderId,
     * which the order-info request and the pickup-code and address screens reuse.
     */
    public static final String ORDER_ID = "order_id";
    /**
     * Views below are bound from activity_order_detail; the title bar's search, filter and count
     * views are hidden in onCreate.
     */
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.order_type)
    public TextView orderType;
    @BindView(R.id.order_no)
    public TextView orderNo;
    @BindView(R.id.show_qr)
    public TextView showQr;
    @BindView(R.id.after_sale)
    public TextView afterSale;
    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.def_tv)
    public TextView defTv;
    @BindView(R.id.addr_tv)
    public TextView addrTv;
    @BindView(R.id.change_addr)
    public TextView changeAddr;
    @BindView(R.id.addr_cv)
    public CardView addrCv;
    @BindView(R.id.shop_num)
    public TextView shopNum;
    @BindView(R.id.go_all)
    public TextView goAll;
    @BindView(R.id.shop_Ll)
    public LinearLayoutCompat shopLl;
    @BindView(R.id.pay_way_label)
    public TextView payWayLabel;
    @BindView(R.id.pay_way_tv)
    public TextView payWayTv;
    @BindView(R.id.order_time_tv)
    public TextView orderTimeTv;
    @BindView(R.id.total_tv)
    public TextView totalTv;
    @BindView(R.id.coupon_tv)
    public TextView couponTv;
    @BindView(R.id.postage_label)
    public TextView postageLabel;
    @BindView(R.id.postage_tv)
    public TextView postageTv;
    @BindView(R.id.actually_tv)
    public TextView actuallyTv;
    @BindView(R.id.go_all_divider)
    public View goAllDivider;
    @BindView(R.id.pay_fl)
    public FrameLayout payFl;
    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.bottom_bar_ll)
    public LinearLayoutCompat bottomBarLl;
    @BindView(R.id.course_set_name_tv)
    public TextView courseSetNameTv;
    @BindView(R.id.course_set_divider)
    public View courseSetDivider;
    /**
     * Last parsed order response, replaced on every reload; stays null until a load has parsed
     * one. Click handlers and the pay methods read its data.
     */
    private OrderDetail orderDetail;
    private String orderId;
    /**
     * Obtained in onCreate and used only by the order-number long press.
     */
    private ClipboardManager clipboardManager;
    /**
     * Created lazily on the first pay tap that needs a payment channel, then reused for later
     * taps.
     */
    private PayChooseDialog payDialog;
    /**
     * Comma-joined item names, rebuilt on each order load; Alipay sends it as both body and
     * subject. For course-set orders it stays empty because only the other branch appends to it.
     */
    private StringBuilder shopNames;
    /**
     * WeChat fallback body: the first item's name cut to at most 10 characters, so a 14-character
     * name keeps its first 10. Used only when the order carries no wePayBody.
     */
    private String defaultBody = "";
    /**
     * Holds the most recent Alipay task, replaced on each successful Alipay order request.
     */
    private AliPayTask payTask;
    /**
     * Courses of a course-set order, loaded by loadShopBlockCourses; the view-all click passes its
     * data for type-4 orders.
     */
    private CourseSetOrderDetailList courseSetOrderDetail;


    /**
     * 微信支付
     */
    private void wechatPay(String orderNum) {
        // WeChat Pay needs the WeChat app; without it no request is made, the spinner is hidden
        // and a toast is shown.
        if (!EduApp.sInst.mWxApi.isWXAppInstalled()) {
            pb.setVisibility(View.GONE);
            ToastUtils.showShort(R.string.wechat_uninstall);
            return;
        }
        // Asks the backend to create a WeChat prepay order. The body falls back to defaultBody and
        // the start time to now in yyyyMMddHHmmss; totalFee is the post-inclusive price scaled by
        // 100 and cast to int, so 12.5 gives 1250 and any remaining fraction is truncated.
        Request.Builder.create("pay/createOrder2")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", !TextUtils.isEmpty(orderDetail.data.wePayBody) ? orderDetail.data.wePayBody : defaultBody)
                .addParam("outTradeNo", orderNum)
                .addParam("timeStart", !TextUtils.isEmpty(orderDetail.data.wechatTime) ? orderDetail.data.wechatTime : DateUtil.formatOrEmpty(System.currentTimeMillis(), "yyyyMMddHHmmss"))
                .addParam("totalFee", (int) NumberUtils.multiply(String.valueOf(orderDetail.data.shopPayPricePost), "100"))
                .addParam("spbillCreateIp", "127.0.0.1")
                .addParam("tradeType", "APP")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        pb.setVisibility(View.GONE);

                        try {
                            WeChatPayInfo pi = new Gson().fromJson(resultJson, WeChatPayInfo.class);
                            // A missing appId is read as a refusal, and the response's message is
                            // toasted instead of calling WeChat.
                            if (!TextUtils.isEmpty(pi.appId)) {

                                // Copies each signing field from the response unchanged into the
                                // SDK request; sendReq hands it to the WeChat app and this method
                                // does not wait for the payment result.
                                PayReq req = new PayReq();
                                req.appId = pi.appId;
                                req.partnerId = pi.partnerId;
                                req.prepayId = pi.prepayId;
                                req.packageValue = pi.packageValue;
                                req.nonceStr = pi.nonceStr;
                                req.timeStamp = pi.timeStamp;
                                req.sign = pi.sign;
                                EduApp.sInst.mWxApi.sendReq(req);
                            } else {
                                ToastUtils.showShort(pi.message);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    // Both failure paths only hide the spinner after the base listener's own
                    // handling; pay requests show no error view.
                    @Override
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * 阿里支付
     */
    private void aliPay(String orderNo) {
        // Requests an Alipay order string for the given order number, using shopNames as both body
        // and subject and the post-inclusive price as total_amount without the scaling the WeChat
        // request applies.
        Request.Builder.create("aliPay/tradePay")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", shopNames.toString())
                .addParam("passback_params", "")
                .addParam("out_trade_no", orderNo)
                .addParam("subject", shopNames.toString())
                .addParam("total_amount", orderDetail.data.shopPayPricePost)
                .addParam("pay_type", "APP")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        pb.setVisibility(View.GONE);
                        try {
                            AliPay aliPay = new Gson().fromJson(resultJson, AliPay.class);
                            // Only code 0 counts as success; a null result or any other code
                            // toasts a generic request error.
                            if (aliPay != null && aliPay.code == 0) {
                                // AliPayTask runs the returned order body; the task is kept in
                                // payTask.
                                payTask = new AliPayTask(OrderDetailActivity.this);
                                payTask.execute(aliPay.data.body);
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * Loads the courses behind a course-set order and adds rows for at most the first two; shopNum
     * reports the full count and view-all appears once more than two exist.
     */
    private void loadShopBlockCourses(String shopId) {
        Request.Builder.create("courseBlock/shopBlockCourses")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("shopId", shopId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        pb.setVisibility(View.GONE);
                        try {
                            // Stored in a field so the view-all click can open the full list
                            // later.
                            courseSetOrderDetail = new Gson().fromJson(resultJson, CourseSetOrderDetailList.class);
                            // This endpoint signals success with code 1, while the order endpoints
                            // use 0.
                            if (courseSetOrderDetail.code == 1 && courseSetOrderDetail.data != null) {
                                for (int i = 0; i < courseSetOrderDetail.data.size(); i++) {
                                    OrderDetail.Data.Shop shop = courseSetOrderDetail.data.get(i);
                                    // The break comes before addShopItem, so only indices 0 and 1
                                    // get rows; with five courses two rows appear and the count
                                    // says five.
                                    if (i >= 2) break;
                                    addShopItem(shop);
                                }
                                shopNum.setText(String.format(getString(R.string.total_course), courseSetOrderDetail.data.size()));
                                if (courseSetOrderDetail.data.size() > 2) {
                                    goAll.setVisibility(View.VISIBLE);
                                    goAllDivider.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        pb.setVisibility(View.GONE);
                    }
                }).get();
    }

    /**
     * Fetches the order by orderId and rebuilds the whole screen from it; called on create, on
     * retry and after each event that may change the order.
     */
    private void loadOrderInfo() {
        pb.setVisibility(View.VISIBLE);
        Request.Builder.create("shopOrder/findShopOrderInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("orderId", orderId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String resultJson) {
                        pb.setVisibility(View.GONE);
                        // Hides any earlier error view before parsing, so a successful reload
                        // clears a previous failure.
                        errorView.setVisibility(View.GONE);
                        super.onSuccess(resultJson);
                        try {
                            orderDetail = JsonUtils.fromJson(resultJson, OrderDetail.class);

                            // A null result, a non-zero code or missing data shows the error view
                            // instead of filling any fields.
                            if (orderDetail == null || orderDetail.code != 0 || orderDetail.data == null) {
                                errorView.setVisibility(View.VISIBLE);
                            } else {
                                orderNo.setText(String.format(getString(R.string.order_no), orderDetail.data.orderId));
                                // The status gives the header label and also decides the pay area,
                                // the pay-way row and the change-address bar below.
                                OrderStatus orderStatus = OrderStatus.fromCode(orderDetail.data.postStatus);
                                orderType.setText(orderStatus.getLabel());
                                boolean hasBooks = false;
                                // Clears rows from a previous load so a reload does not duplicate
                                // items.
                                shopLl.removeAllViews();

                                // Reset per load; defaultBody is not reset and keeps its last
                                // value when a load takes the course-set branch.
                                shopNames = new StringBuilder();

                                //当类型是课程的时候走这里
                                if (orderDetail.data.orderType == 4) {
                                    // Course-set orders use their first shop entry as the set: its
                                    // id drives the second request that fills the item rows, and
                                    // its name heads the list.
                                    OrderDetail.Data.Shop shop = orderDetail.data.shops.get(0);
                                    loadShopBlockCourses(shop.shopId);
                                    courseSetDivider.setVisibility(View.VISIBLE);
                                    courseSetNameTv.setVisibility(View.VISIBLE);
                                    courseSetNameTv.setText(String.format(getString(R.string.set_course), shop.shopName));

                                } else {
                                    // Other orders list their own shops: the count covers all of
                                    // them, only the first two get rows, and view-all shows when
                                    // there are more than two.
                                    shopNum.setText(String.format(getString(R.string.total_course), orderDetail.data.shops.size()));
                                    if (orderDetail.data.shops.size() > 2) {
                                        goAll.setVisibility(View.VISIBLE);
                                        goAllDivider.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < orderDetail.data.shops.size(); i++) {
                                        OrderDetail.Data.Shop shop = orderDetail.data.shops.get(i);
                                        if (i < 2) {
                                            addShopItem(shop);
                                        }
                                        // A shop of the books type, or one with no type at all,
                                        // marks the order as needing the address card and postage
                                        // lines.
                                        if ("书籍".equals(shop.shopType) || shop.shopType == null) hasBooks = true;
                                        // Each name gets a trailing comma that is trimmed once
                                        // after the loop, so items A, B, C give "A,B,C".
                                        shopNames.append(shop.shopName).append(",");
                                        if (i == 0)
                                            defaultBody = shop.shopName.length() > 10 ? shop.shopName.substring(0, 10) : shop.shopName;
                                    }
                                    if (shopNames.length() > 0) shopNames.deleteCharAt(shopNames.length() - 1);
                                }

                                // Only orders with books show the address card and postage; in the
                                // course-set branch hasBooks stays false, so both stay hidden.
                                if (hasBooks) {
                                    addrCv.setVisibility(View.VISIBLE);
                                    // Self-pickup with a known location shows the pickup contact,
                                    // the province, city, area and street joined without
                                    // separators, and a self-pickup tag; otherwise the recipient
                                    // and postal address are shown and the tag hidden.
                                    if (orderDetail.data.ifSelfMention == 1 && orderDetail.data.shopTakeLocation != null) {
                                        nameTv.setText(R.string.take_name);
                                        phoneTv.setText(orderDetail.data.shopTakeLocation.mobile);
                                        addrTv.setText(orderDetail.data.shopTakeLocation.provinceName + orderDetail.data.shopTakeLocation.cityName +
                                                orderDetail.data.shopTakeLocation.areaName + orderDetail.data.shopTakeLocation.address);
                                        defTv.setVisibility(View.VISIBLE);
                                        defTv.setText(R.string.self_take_tag);
                                    } else {
                                        nameTv.setText(orderDetail.data.darecName);
                                        phoneTv.setText(orderDetail.data.recTel);
                                        addrTv.setText(orderDetail.data.postAddress);
                                        defTv.setVisibility(View.GONE);
                                    }
                                    postageLabel.setVisibility(View.VISIBLE);
                                    postageTv.setVisibility(View.VISIBLE);
                                } else {
                                    addrCv.setVisibility(View.GONE);
                                    postageTv.setVisibility(View.GONE);
                                    postageLabel.setVisibility(View.GONE);
                                }
                                // The pay area shows only while unpaid; the pay-way row shows only
                                // once paid and with a recognised channel, though its text is set
                                // either way.
                                boolean unPay = orderStatus == OrderStatus.UNPAY;
                                PayChannel payChannel = PayChannel.fromCode(orderDetail.data.payType);
                                payFl.setVisibility(unPay ? View.VISIBLE : View.GONE);
                                payWayLabel.setVisibility(!unPay && payChannel != PayChannel.UNKNOW ? View.VISIBLE : View.GONE);
                                payWayTv.setVisibility(!unPay && payChannel != PayChannel.UNKNOW ? View.VISIBLE : View.GONE);
                                payWayTv.setText(payChannel.getLabel());
                                // Every ".0" in createdAt is removed, so "10:05:30.0" becomes
                                // "10:05:30". The amounts below carry a yuan sign, and the paid
                                // amount shows 0 when it is zero or negative.
                                orderTimeTv.setText(orderDetail.data.createdAt.replace(".0", ""));
                                //订单总额
                                totalTv.setText("¥" + NumberUtils.format(orderDetail.data.shopPrice));
                                //优惠
                                couponTv.setText("¥" + NumberUtils.format(orderDetail.data.shopDiscPrice));
                                //运费
                                postageTv.setText("¥" + NumberUtils.format(orderDetail.data.postMoney));
                                //实付
                                actuallyTv.setText("¥" + (orderDetail.data.shopPayPricePost <= 0 ? 0 : NumberUtils.format(orderDetail.data.shopPayPricePost)));
                                // The change-address bar appears only for orders awaiting delivery
                                // whose data allows an address change; this method never hides it,
                                // only onUpdateData does.
                                if (orderStatus == OrderStatus.UNDELIVER && orderDetail.data.ifUpAddress == 1) {
                                    bottomBarLl.setVisibility(View.VISIBLE);
                                    changeAddr.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while filling views, not only a JSON error, lands here
                            // and shows the error view.
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        // Network errors and failed responses both hide the spinner and show the
                        // error view.
                        pb.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        super.onError(e, msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        pb.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        super.onFailure(code, msg);
                    }
                })
                .get();

    }

    /**
     * Settles an order whose payable amount is zero without a payment channel; on code 0 it
     * announces success and reloads the order, otherwise it toasts the response data.
     */
    private void payWithoutMoney(String orderId) {
        Request.Builder.create("shopOrder/payNoMoney")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("orderId", orderId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        pb.setVisibility(View.GONE);
                        try {
                            PayNoMoney payNoMoney = new Gson().fromJson(resultJson, PayNoMoney.class);
                            if (payNoMoney != null) {
                                if (payNoMoney.code == 0) {
                                    ToastUtils.showShort(R.string.pay_success);
                                    // Posts a PaySuccessEvent with an empty string for other
                                    // subscribers; this screen refreshes by calling loadOrderInfo
                                    // directly.
                                    EventBus.getDefault().post(new PaySuccessEvent(""));
                                    loadOrderInfo();
                                } else {
                                    ToastUtils.showShort(payNoMoney.data);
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
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * Inflates one item row into shopLl, showing the price with a yuan sign and the quantity as
     * ×n; Glide loads the image with 8dp corners converted to pixels and a placeholder while
     * loading.
     */
    private void addShopItem(OrderDetail.Data.Shop shop) {
        // Inflated without attaching so the parent's layout params apply; the row is added
        // explicitly just below.
        View bookItem = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.item_order_detail_shop, shopLl, false);
        ImageView bookIv = bookItem.findViewById(R.id.book_iv);
        TextView bookNameTv = bookItem.findViewById(R.id.book_name_tv);
        TextView priceTv = bookItem.findViewById(R.id.price_tv);
        TextView numTv = bookItem.findViewById(R.id.num_tv);
        shopLl.addView(bookItem);
        LogUtils.e(shop.shopUrl);
        bookNameTv.setText(shop.shopName);
        priceTv.setText("¥" + NumberUtils.format(shop.shopPrice));
        numTv.setText("×" + shop.payNum);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(NumberUtils.dp2px(this, 8))).placeholder(R.drawable.ic_zhanwei);
        Glide.with(this)
                .load(shop.shopUrl)
                .apply(requestOptions)
                .into(bookIv);
    }

    /**
     * One handler for the back button and every action on the page; all cases except back, pickup
     * code and contact service read orderDetail.
     */
    @OnClick({R.id.back_iv, R.id.go_all, R.id.show_qr, R.id.after_sale, R.id.change_addr, R.id.contact_service, R.id.go_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.go_all:
                // Course-set orders open the full list from the separately loaded courses; other
                // orders pass their own shop list.
                if (orderDetail.data.orderType == 4) {
                    OrderAllShopListActivity.skip(courseSetOrderDetail.data, this);
                } else {
                    OrderAllShopListActivity.skip(orderDetail.data.shops, this);
                }
                break;
            case R.id.show_qr:
                // The pickup-code and address screens both receive orderId under the key order_no.
                Intent intent = new Intent(this, PickupCodeActivity.class);
                intent.putExtra("order_no", orderId);
                startActivity(intent);
                break;
            case R.id.after_sale:
                Intent intent1 = new Intent(this, AskForAfterActivity.class);
                Bundle bundle = new Bundle();
                // The whole parsed order is passed as a Parcelable, so OrderDetail has to stay
                // Parcelable for this to compile.
                bundle.putParcelable("orderInfo", orderDetail);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.change_addr:
                Intent change = new Intent(this, ChangeAddressActivity.class);
                change.putExtra("order_no", orderId);
                // The current recipient details prefill the address form.
                change.putExtra("name", orderDetail.data.darecName);
                change.putExtra("tel", orderDetail.data.recTel);
                change.putExtra("addr", orderDetail.data.postAddress);
                startActivity(change);
                break;
            case R.id.contact_service:
                // Without a login the tap does nothing.
                if (!EduApp.isLogin()) {
                    return;
                } else {
                    startActivity(new Intent(this, ServerActivity.class));
                }
                break;
            case R.id.go_to_pay:
                // Nothing happens before an order has loaded. Integral goods are refused with a
                // toast, a zero payable amount is settled directly through payWithoutMoney, and
                // only otherwise is the channel dialog shown.
                if (orderDetail != null && orderDetail.data != null) {
                    if (!TextUtils.isEmpty(orderDetail.data.shopIntegral)) {
                        ToastUtils.showShort(R.string.integral_goods);
                        return;
                    }
                    if (orderDetail.data.shopPayPricePost == 0) {
                        payWithoutMoney(orderDetail.data.orderId);
                        return;
                    }
                    if (payDialog == null) {
                        payDialog = new PayChooseDialog(this);
                    }
                    payDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and bound views such as titleTv are used right
        // after it returns.
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        titleTv.setText(R.string.order_detail);

        numTv.setVisibility(View.GONE);
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);

        // The id has to be read before loadOrderInfo, which sends it as its request parameter.
        orderId = getIntent().getStringExtra(ORDER_ID);
        loadOrderInfo();
        // Stays registered until onDestroy, so pay results, pay-way choices, order updates and
        // refund events reach this screen even while another screen is on top.
        EventBus.getDefault().register(this);
        clipboardManager = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);

        orderNo.setOnLongClickListener(v -> {
            // A long press before any order has loaded copies nothing.
            if (orderDetail == null || orderDetail.data == null) return false;
            // Copies the raw order id, not the formatted label shown in orderNo.
            ClipData linkClipData = ClipData.newPlainText("orderNo", orderDetail.data.orderId);
            clipboardManager.setPrimaryClip(linkClipData);
            ToastUtils.showShort(R.string.copy_order_no);
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 支付回调
     */
    @Subscribe
    public void onPayEvent(PayResultEvent event) {
        // Code 0 means success and reloads the order so its new status shows; any other code only
        // toasts a failure.
        if (event.code == 0) {
            ToastUtils.showShort(R.string.pay_success);
            loadOrderInfo();
        } else {
            ToastUtils.showShort(R.string.pay_failure);
        }
    }

    @Subscribe
    public void onUpdateData(UpdateOrderEvent event) {
        // Hides the change-address bar first because loadOrderInfo only ever shows it; the reload
        // shows it again only if the order still qualifies.
        bottomBarLl.setVisibility(View.GONE);
        changeAddr.setVisibility(View.GONE);
        loadOrderInfo();
    }

    /**
     * 支付方式选择
     */
    @Subscribe
    public void onPayWayEvent(PayWayEvent event) {
        // 1 selects WeChat and 2 Alipay, and any other value is ignored; both use the loaded
        // order's id as the trade number.
        int position = event.payWay;
        if (position == 1) {
            wechatPay(orderDetail.data.orderId);
        } else if (position == 2) {
            aliPay(orderDetail.data.orderId);
        }
    }

    /**
     * Base-class override that reloads the order.
     */
    @Override
    public void onTry() {
        loadOrderInfo();
    }

    /**
     * A submitted refund changes the order, so it is reloaded.
     */
    @Subscribe
    public void finishEvent(RefundSubmitSuccessEvent event) {
        loadOrderInfo();
    }


}
