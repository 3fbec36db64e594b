/*
 * Runs the checkout screen for a list of books passed in the launching intent. It shows one row
 * per book and keeps a payable amount made of the goods total, one selected coupon, and postage
 * (zero in self-pickup mode). On create it starts the address and coupon requests, and their
 * callbacks fill address, postageModel and selectedCoupon before calling updatePrices again.
 * Settling creates an order with one JSON object per book and keeps the returned orderId, then
 * routes to a zero-amount, WeChat or Alipay payment request; later settles reuse that id until a
 * different coupon clears it. EventBus events bring back address changes, coupon picks, pickup
 * points and the payment result.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddAddrEvent;
import com.talbetra.edu.event.CouponEvent;
import com.talbetra.edu.event.DeleteAddrEvent;
import com.talbetra.edu.event.OrderSubmitSuccessEvent;
import com.talbetra.edu.event.PayResultEvent;
import com.talbetra.edu.event.TakeAddrBackEvent;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.model.AliPay;
import com.talbetra.edu.model.AssortBook;
import com.talbetra.edu.model.CalPostageModel;
import com.talbetra.edu.model.CouponList;
import com.talbetra.edu.model.CreateOrder;
import com.talbetra.edu.model.PayNoMoney;
import com.talbetra.edu.model.SelfTakeModel;
import com.talbetra.edu.model.WeChatPayInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.AddressActivity;
import com.talbetra.edu.ui.dialog.CouponListDialog;
import com.talbetra.edu.ui.view.SlideButton;

import app.image.DateUtil;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;
import app.model.TrackEvent;
import app.net.ReqResultListener;
import app.pay.alipay.AliPayTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提交订单-教材
 */
public class OrderSubmitBookActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate. The value under COURSE_ID is kept as fromPage and is
     * only passed on to PaySuccessActivity.
     */
    public static final String COURSE_ID = "course_id";
    public static final String BOOKS = "books";
    /**
     * A WHERE value of 1 forces every book's quantity to 1 before its row and the totals are
     * built. The default 0 keeps the quantities as passed.
     */
    public static final String WHERE = "where";
    /**
     * Set once in onCreate and never replaced. It drives the goods total, the postage ids and
     * counts, coupon matching, the order lines, the WeChat title and the payment tracking.
     */
    private ArrayList<AssortBook.Book> books;
    @BindView(R.id.shop_Ll)
    public LinearLayoutCompat bookLl;
    private boolean couponApplied;//是否优惠券已被使用，只能使用一张
    @BindView(R.id.addr_tv)
    public TextView addrTv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.add_addr_tv)
    public TextView addAddrTv;
    @BindView(R.id.addr_cl)
    public ConstraintLayout addrCl;
    @BindView(R.id.addr_cv)
    public CardView addrCv;
    /**
     * The delivery address in use: either the first entry of the address list or the address from
     * an AddAddrEvent. Order lines always send its full address text, and they send its name and
     * phone when not in pickup mode.
     */
    private Address address;
    /**
     * Appended to by the single coupon load and handed to the dialog as is. A CouponEvent index is
     * a position in this same list.
     */
    private ArrayList<CouponList.DataBean.ListBean> availableCoupons;
    private CouponListDialog couponDialog;
    /**
     * Comma-joined book names used as both the Alipay body and subject. It stays null when no
     * books were passed.
     */
    private StringBuilder shopNames;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.coupon_label)
    public TextView couponLabel;
    @BindView(R.id.coupon_desc)
    public TextView couponDesc;
    @BindView(R.id.coupon_tv)
    public TextView couponTv;
    @BindView(R.id.coupon_ll)
    public LinearLayoutCompat couponLl;
    @BindView(R.id.freight_label)
    public TextView freightLabelTv;
    @BindView(R.id.freight_tv)
    public TextView freightTv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.total_tv)
    public TextView totalTv;
    @BindView(R.id.actually_tv)
    public TextView actuallyTv;
    @BindView(R.id.settle_tv)
    public TextView settleTv;
    @BindViews(value = {R.id.wechat_pay_iv, R.id.ali_pay_iv})
    public ImageView[] payCheckIvs;
    /**
     * Starts at 0, so WeChat is used until selectPayType changes it.
     */
    private int payType;//0微信 1支付宝
    /**
     * Filled lazily by updatePrices while still 0, then kept, because the books and quantities do
     * not change after onCreate.
     */
    private float goodsTotal;
    private float payAmount;//实际支付金额
    /**
     * Non-empty once addShopOrder succeeds; settling then pays this order instead of creating a
     * new one.
     */
    private String orderId;
    /**
     * Null until a postage request returns code 0. Delivery mode cannot submit without it, and
     * while it is null every postage amount counts as 0.
     */
    private CalPostageModel postageModel;
    private String fromPage;
    @BindView(R.id.pb)
    public ProgressBar pb;
    private AliPayTask alipayTask;
    /**
     * Copied from selectedCoupon.faceValue in updatePrices, and 0 until a coupon is selected.
     */
    private float couponValue;
    private CouponList.DataBean.ListBean selectedCoupon;
    @BindView(R.id.skip_iv)
    public ImageView skipIv;
    @BindView(R.id.self_take_ll)
    public LinearLayoutCompat selfTakeLl;
    @BindView(R.id.take_name_tv)
    public TextView takeNameTv;
    @BindView(R.id.take_phone_tv)
    public TextView takePhoneTv;
    @BindView(R.id.def_tv)
    public TextView defTv;
    @BindView(R.id.toggle_btn)
    public SlideButton toggleBtn;
    /**
     * Pickup point from the first GraphQL result or from a TakeAddrBackEvent. Null blocks settling
     * while the toggle is on.
     */
    private SelfTakeModel.Data.GetLngLat.Location selfTakeLocation;
    private int addressId;
    private int where;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_submit_book);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.submit_order_title);
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A null or empty list skips the row building below, but updatePrices() still iterates
        // books unguarded, so callers must always pass a non-empty list.
        books = (ArrayList<AssortBook.Book>) intent.getSerializableExtra(BOOKS);
        fromPage = intent.getStringExtra(COURSE_ID);
        where = getIntent().getIntExtra(WHERE,0);
        if (books != null && books.size() > 0) {
            shopNames = new StringBuilder();
            for (AssortBook.Book item:books){
                // Quantity is overwritten before addBookView and before the first updatePrices
                // call, so both the row's ×n and the total use 1.
                if (where == 1){
                    item.shopNum = 1;
                }
                addBookView(item);
                // Each name is followed by a comma and the last comma is removed after the loop,
                // so names A and B give "A,B,", which becomes "A,B".
                shopNames.append(item.shopName).append(",");
                HashMap<String, Object> data = new HashMap<>();
                data.put("商品名称", item.shopName);
                data.put("商品价格", item.priceCash);
                // One tracking event per book carrying its name and price.
                EventTracker.track(TrackEvent.DJQJS, data);
            }
            shopNames.deleteCharAt(shopNames.length()-1);
        }
        availableCoupons = new ArrayList<>();
        // Address loading, coupon loading and the first price calculation run in this order, but
        // the two requests finish later and each calls updatePrices() again when its data arrives.
        loadAddresses();
        loadCoupons();
        // The dialog is created after loadCoupons starts its request, and that request's success
        // callback calls setCoupons on it. The code relies on the response arriving after this
        // line.
        couponDialog = new CouponListDialog(this);
        // Registered for the screen's lifetime and unregistered in onDestroy; the @Subscribe
        // handlers below depend on it.
        EventBus.getDefault().register(this);
        updatePrices();
        // The toggle switches between self-pickup (checked) and delivery.
        toggleBtn.setOnCheckedListener((isChecked)->{
            switchSelfTake(isChecked);
        });
    }

    /**
     * 自提与配送 切换
     */
    private void switchSelfTake(boolean isChecked) {
        // vs applies to the pickup block and aVs to the freight row, so exactly one of them is
        // shown.
        int vs = isChecked ? View.VISIBLE:View.GONE;
        int aVs = isChecked ? View.GONE : View.VISIBLE;
        selfTakeLl.setVisibility(vs);
        // Reads address directly, so the toggle must only be switchable once an address has
        // loaded; loadAddresses() disables opening when the list is empty.
        takeNameTv.setText(address.name);
        takePhoneTv.setText(address.phone);
        freightLabelTv.setVisibility(aVs);
        freightTv.setVisibility(aVs);
        // Switching on with no pickup point yet fetches one, and that request's callbacks redraw
        // the header. In every other case the header is redrawn at once.
        if (selfTakeLocation == null && isChecked){
            loadSelfTakeLocation();
        }else{
            showTakeAddress(isChecked);
        }
        // Recalculated because pickup mode leaves postage out of the amount.
        updatePrices();
    }

    private void updatePrices() {
        // The sum is made with NumberUtils on string forms of the values. For example, 12.5 × 2
        // plus 30 × 1 gives 55.
        if (goodsTotal == 0) {
            for (AssortBook.Book item : books) {
                float p = NumberUtils.multiply(String.valueOf(item.priceCash), String.valueOf(item.shopNum));
                goodsTotal = NumberUtils.add(String.valueOf(p), String.valueOf(goodsTotal));
            }
        }
        // Only the selected coupon's face value is subtracted, and the two coupon views show only
        // while one is selected.
        if (selectedCoupon != null) {
            couponValue = selectedCoupon.faceValue;
            couponLabel.setVisibility(View.VISIBLE);
            couponTv.setVisibility(View.VISIBLE);
            couponDesc.setText("已减¥" + selectedCoupon.faceValue);
            couponDesc.setTextColor(ContextCompat.getColor(this, R.color.course_price));
        } else {
            couponLabel.setVisibility(View.GONE);
            couponTv.setVisibility(View.GONE);
        }
        // Pickup: goods minus coupon. Delivery also adds postage, so 55 − 10 + 8 gives 53, while a
        // missing postageModel adds 0.
        if (toggleBtn.isChecked()){
            payAmount = NumberUtils.subtract(String.valueOf(goodsTotal), String.valueOf(couponValue));
        }else{
            String s = String.valueOf(NumberUtils.subtract(String.valueOf(goodsTotal), String.valueOf(couponValue)));
            payAmount = NumberUtils.add(s, String.valueOf(postageModel != null ? postageModel.data.money : 0));
        }

        // Clamps at zero so a coupon bigger than the order gives a free order; a zero amount
        // routes payment to payNoMoney() instead of a payment provider.
        if (payAmount < 0) {
            payAmount = 0;
        }
        // Goods total, payable amount, postage and coupon value are each shown with a ¥ prefix.
        totalTv.setText("¥" + goodsTotal);
        actuallyTv.setText("¥" + payAmount);
        freightTv.setText("¥" + (postageModel != null ? postageModel.data.money : 0));
        couponTv.setText("¥" + couponValue);
    }

    /**
     * Inflates one order row without attaching it, then adds it to bookLl explicitly. The image
     * gets 2dp rounded corners on all sides, the price is formatted by NumberUtils.format and the
     * quantity is shown as ×n.
     */
    private View addBookView(AssortBook.Book item) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_order_detail_shop, bookLl, false);
        ImageView imageView = inflate.findViewById(R.id.book_iv);
        TextView titleTv = inflate.findViewById(R.id.book_name_tv);
        TextView priceTv = inflate.findViewById(R.id.price_tv);
        TextView numTv = inflate.findViewById(R.id.num_tv);
        bookLl.addView(inflate);
        ImageUtil.loadRoundedImage(this, imageView, item.shopUrl, 0, NumberUtils.dp2px(this, 2), RoundedCornersTransformation.CornerType.ALL);
        titleTv.setText(item.shopName);
        priceTv.setText("¥" + NumberUtils.format(item.priceCash));
        numTv.setText("×" + item.shopNum);
        return inflate;
    }

    /**
     * 获取收货地址列表
     */
    private void loadAddresses() {
        // Fetches the address list and takes its first entry as the address in use, whether or not
        // it is marked default. The default tag shows only when default_address is 1.
        Request.Builder.create("addressList/1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            List<Address> addresses = new Gson().fromJson(response, new TypeToken<List<Address>>() {
                            }.getType());
                            if (addresses == null || addresses.size() == 0) {
                                addAddrTv.setVisibility(View.VISIBLE);
                                addrCl.setVisibility(View.GONE);
                                // With no address, self-pickup cannot be opened, because pickup
                                // lookup and order lines both read address.
                                toggleBtn.setCanOpen(false);
                                return;
                            }
                            addrCl.setVisibility(View.VISIBLE);
                            addAddrTv.setVisibility(View.GONE);
                            address = addresses.get(0);
                            addressId = address.id;
                            nameTv.setText(address.name);
                            phoneTv.setText(address.phone);
                            addrTv.setText(address.province + address.city + address.area + address.address);
                            defTv.setVisibility(address.default_address == 1 ? View.VISIBLE : View.GONE);
                            // Postage is requested only after addrTv holds the full address,
                            // because calculatePostage sends that text.
                            calculatePostage(address.province);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception error, String responseTxt) {
                        addAddrTv.setVisibility(View.VISIBLE);
                        addrCl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                    }
                })
                .get();
    }

    /**
     * 计算运费
     */
    private void calculatePostage(String province) {
        // Picks postage template 2 when the province contains any of the three listed names, and
        // template 1 otherwise.
        int tempId = province.contains("新疆") || province.contains("西藏") || province.contains("青海") ? 2 : 1;
        // ids and nums are built in the same book order, so positions match. Books 7 ×2 and 9 ×1
        // give "7,9" and "2,1".
        StringBuilder ids = new StringBuilder();
        StringBuilder nums = new StringBuilder();
        for (AssortBook.Book item : books) {
            ids.append(item.id);
            ids.append(",");
            nums.append(item.shopNum);
            nums.append(",");
        }
        if (ids.length() > 0) {
            ids = ids.deleteCharAt(ids.length() - 1);
        }
        if (nums.length() > 0) {
            nums = nums.deleteCharAt(nums.length() - 1);
        }
        Request.Builder.create("shopPost/postage")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("tempId", tempId)
                .addParam("adress", addrTv.getText().toString())
                .addParam("shopIds", ids.toString())
                .addParam("shopNums", nums.toString())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CalPostageModel model = new Gson().fromJson(response, CalPostageModel.class);
                            // Only a code of 0 stores the postage and updates the totals.
                            if (model.code == 0) {
                                postageModel = model;
                                updatePrices();
                            } else {
                                ToastUtils.showShort(model.msg);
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
     * 获取可用优惠券
     */
    private void loadCoupons() {
        // Asks for up to 999 coupons on a single page, with the filter values as given.
        Map<String, String> map = new HashMap<>();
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
                            CouponList couponList = new Gson().fromJson(response, CouponList.class);
                            if (couponList.code == 0) {
                                List<CouponList.DataBean.ListBean> list = couponList.data.list;
                                if (list != null && list.size() > 0) {
                                    // A coupon is kept only if it has not expired and either its
                                    // shopId equals a book's id, or it is type 3 with shopType
                                    // null or "1" and a face value below that book's price. The
                                    // break adds each coupon at most once.
                                    long current = System.currentTimeMillis();
                                    for (CouponList.DataBean.ListBean bean : couponList.data.list) {
                                        if (current < DateUtil.parseDate(bean.endTime).getTime()) {
                                            for (AssortBook.Book item : books) {
                                                if (item.id.equals(bean.shopId)) {
                                                    availableCoupons.add(bean);
                                                    break;
                                                } else if (bean.type == 3) {
                                                    if ((bean.shopType == null || "1".equals(bean.shopType)) && bean.faceValue < item.priceCash) {
                                                        availableCoupons.add(bean);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The dialog receives the list even when it is empty.
                                couponDialog.setCoupons(availableCoupons);
                                // The first kept coupon, in response order, is selected
                                // automatically and the prices are recalculated.
                                if (availableCoupons.size() > 0) {
                                    selectedCoupon = availableCoupons.get(0);
                                    updatePrices();
                                }
                            } else {
                                ToastUtils.showShort(couponList.msg);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * 确认支付
     */
    private void submitOrder() {
        // Pickup mode needs a pickup point plus a non-empty pickup name and phone. Delivery mode
        // needs a postage result.
        String takePhone = takePhoneTv.getText().toString();
        String takeName = takeNameTv.getText().toString();
        if (toggleBtn.isChecked()){
            if (selfTakeLocation == null){
                ToastUtils.showShort(R.string.self_take_addr_prompt);
                return;
            }else if (TextUtils.isEmpty(takePhone) || TextUtils.isEmpty(takeName)){
                ToastUtils.showShort(R.string.self_take_name_prompt);
                return;
            }
        }else{
            if (postageModel == null) {
                ToastUtils.showShort(R.string.addr_prompt);
                return;
            }
        }
        // The progress bar stays visible through order creation and is hidden by the payment
        // callbacks or the failure paths.
        pb.setVisibility(View.VISIBLE);
        couponApplied = false;
        // One JSON object per book. Every object repeats the same postage weight, carrier name and
        // postage money.
        JsonArray array = new JsonArray();
        for (AssortBook.Book item : books) {
            JsonObject shopOrder = new JsonObject();
            shopOrder.addProperty("priceType", 1);
            shopOrder.addProperty("shopId", item.id);
            shopOrder.addProperty("shopNum", item.shopNum);
            shopOrder.addProperty("weight", postageModel != null ? postageModel.data.weight : 0);
            shopOrder.addProperty("shopPrice", item.priceCash);
            shopOrder.addProperty("postName", postageModel != null ? postageModel.data.postName : "");
            shopOrder.addProperty("postMoney", postageModel != null ? postageModel.data.money : 0);
            // payMoney starts at the book's unit price and is reduced by the face value only on a
            // line that takes the coupon; for example, 30 with a coupon of 10 gives 20.
            float payMoney = item.priceCash;
            if (selectedCoupon != null) {
                // A coupon bound to this book's id applies here without setting couponApplied.
                if (item.id.equals(selectedCoupon.shopId)) {
                    shopOrder.addProperty("couponUserId", selectedCoupon.couponUserId);
                    payMoney = NumberUtils.subtract(String.valueOf(item.priceCash), String.valueOf(selectedCoupon.faceValue));
                } else if (selectedCoupon.type == 3 && (TextUtils.isEmpty(selectedCoupon.shopType) || "1".equals(selectedCoupon.shopType))) {
                    // couponApplied is reset at the start of each attempt, so a general coupon is
                    // attached to one line per attempt.
                    if (item.priceCash > selectedCoupon.faceValue && !couponApplied) {
                        shopOrder.addProperty("couponUserId", selectedCoupon.couponUserId);
                        payMoney = NumberUtils.subtract(String.valueOf(item.priceCash), String.valueOf(selectedCoupon.faceValue));
                        couponApplied = true;
                    }
                }
            }
            shopOrder.addProperty("payMoney", payMoney);
            // Name and phone come from the pickup fields in pickup mode and from the address
            // otherwise. The address text is always the delivery address.
            shopOrder.addProperty("tel", toggleBtn.isChecked() ? takePhone : address.phone);
            shopOrder.addProperty("name", toggleBtn.isChecked() ? takeName : address.name);
            shopOrder.addProperty("orderType", 0);
            shopOrder.addProperty("address", address.province + address.city + address.area + address.address);
            shopOrder.addProperty("orderSource", "Android");
            // Type "1" means pickup and "2" means delivery; only pickup lines carry the pickup
            // point id.
            shopOrder.addProperty("shopTakeLocationType",toggleBtn.isChecked() ? "1" : "2");
            if (toggleBtn.isChecked()){
                shopOrder.addProperty("shopTakeLocationId",selfTakeLocation.id);
            }
            array.add(shopOrder);
        }
        // The array is posted as a JSON body.
        Request.Builder.create("shopOrder/addShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(array)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CreateOrder createOrder = new Gson().fromJson(response, CreateOrder.class);
                            if (createOrder.code == 0) {
                                // On code 0, data holds the new order id. On any other code, data
                                // is shown as the error text.
                                orderId = createOrder.data;
                                //支付
                                if (payAmount == 0) {
                                    payNoMoney(orderId);
                                } else if (payType == 0) {
                                    payByWeChat(orderId);
                                } else {
                                    payByAliPay(orderId);
                                }
                                // Posted as soon as the order exists, before any payment result
                                // arrives.
                                EventBus.getDefault().post(new OrderSubmitSuccessEvent());
                            }else{
                                pb.setVisibility(View.GONE);
                                ToastUtils.showShort(createOrder.data);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception error, String responseTxt) {
                        super.onError(error, responseTxt);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * 支付宝支付
     */
    private void payByAliPay(String orderId) {
        // Sends the amount formatted by NumberUtils.formatAmount. On code 0, the returned body is
        // handed to AliPayTask to run the payment.
        Request.Builder.create("aliPay/tradePay")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", shopNames.toString())
                .addParam("passback_params", "")
                .addParam("out_trade_no", orderId)
                .addParam("subject", shopNames.toString())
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
                                alipayTask = new AliPayTask(OrderSubmitBookActivity.this);
                                alipayTask.execute(aliPay.data.body);
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception error, String responseTxt) {
                        super.onError(error, responseTxt);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * 0元支付
     */
    private void payNoMoney(String orderId) {
        // Settles a zero-amount order. On code 0 it opens the success screen with amount "0" and
        // closes this screen; any other code shows data as the message.
        Request.Builder.create("shopOrder/payNoMoney")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("orderId", orderId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        pb.setVisibility(View.GONE);
                        try {
                            PayNoMoney payNoMoney = new Gson().fromJson(response, PayNoMoney.class);
                            if (payNoMoney != null) {
                                if (payNoMoney.code == 0) {
                                    PaySuccessActivity.startActivity(OrderSubmitBookActivity.this, orderId, "0", fromPage);
                                    finish();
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
                    public void onError(Exception error, String responseTxt) {
                        super.onError(error, responseTxt);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    /**
     * 微信支付
     */
    private void payByWeChat(String orderId) {
        // Without the WeChat app installed, the progress bar is hidden and nothing is requested.
        if (!EduApp.sInst.mWxApi.isWXAppInstalled()) {
            pb.setVisibility(View.GONE);
            ToastUtils.showShort(R.string.wechat_uninstall);
            return;
        }
        // The order title is the first book's name, cut to its first 10 characters.
        String title = books.get(0).shopName;
        if (title.length() > 10) {
            title = title.substring(0, 10);
        }
        Request.Builder.create("pay/createOrder2")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("body", title)
                .addParam("outTradeNo", orderId)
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
                            // A non-empty appId marks a usable response. Its signed fields are
                            // copied into a PayReq and sent through the app-wide WeChat API
                            // object.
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
                    public void onError(Exception error, String responseTxt) {
                        super.onError(error, responseTxt);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                        pb.setVisibility(View.GONE);
                    }
                }).post();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-read on every resume, including the first one, so the default tag follows
        // changes made on the address screen.
        refreshDefaultTag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新当前地址的默认标记
     */
    private void refreshDefaultTag() {
        // Matches the current address by id in a fresh list and updates only its default tag;
        // other fields and the selection stay unchanged.
        Request.Builder.create("addressList/1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            List<Address> addresses = new Gson().fromJson(response, new TypeToken<List<Address>>() {
                            }.getType());
                            if (addresses != null && addresses.size() > 0) {
                                for (Address item : addresses) {
                                    if (item != null && address != null && item.id == address.id) {
                                        defTv.setVisibility(item.default_address == 1 ? View.VISIBLE : View.GONE);
                                        break;
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception error, String responseTxt) {
                        addAddrTv.setVisibility(View.VISIBLE);
                        addrCl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                    }
                })
                .get();
    }

    /**
     * Pickup row: opens SelfTakeActivity with the current address under "param". Coupon row: opens
     * the dialog only when coupons exist. Address card: opens AddressActivity with FROM_FLAG true.
     */
    @OnClick({R.id.back_iv, R.id.coupon_ll, R.id.settle_tv, R.id.addr_cv, R.id.wechat_pay_ll, R.id.ali_pay_ll,R.id.self_take_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_take_ll:
                Intent intent2 = new Intent(this,SelfTakeActivity.class);
                intent2.putExtra("param",address);
                startActivity(intent2);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.coupon_ll:
                if (availableCoupons.size() > 0) {
                    couponDialog.showWithData();
                }
                break;
            case R.id.addr_cv:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("FROM_FLAG", true);
                startActivity(intent);
                break;
            case R.id.settle_tv:
                // The pickup-point check runs before the address check, and both run before any
                // request.
                if (toggleBtn.isChecked() && selfTakeLocation == null){
                    ToastUtils.showShort(R.string.self_take_addr_prompt);
                    return;
                }
                if (address == null){
                    ToastUtils.showShort(R.string.no_addr_prompt);
                    return;
                }
                // An existing order is paid again with the current amount and payType instead of
                // being recreated.
                if (!TextUtils.isEmpty(orderId)) {
                    //已经创建订单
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
                break;
            case R.id.wechat_pay_ll:
                selectPayType(0);
                break;
            case R.id.ali_pay_ll:
                selectPayType(1);
                break;
        }
    }

    private void selectPayType(int type) {
        for (int i = 0; i < payCheckIvs.length; i++) {
            payCheckIvs[i].setImageResource(type == i ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        }
        payType = type;
    }

    @Subscribe
    public void onAddrEvent(AddAddrEvent event) {
        // A new address refreshes the header and postage and allows pickup. In pickup mode it
        // fetches a point for the new address; otherwise it drops the old point so the next
        // switch-on fetches again.
        if (event.address != null) {
            address = event.address;
            addrCl.setVisibility(View.VISIBLE);
            addAddrTv.setVisibility(View.GONE);
            nameTv.setText(event.address.name);
            phoneTv.setText(event.address.phone);
            addrTv.setText(event.address.province + event.address.city + event.address.area + event.address.address);
            defTv.setVisibility(event.address.default_address == 1 ? View.VISIBLE : View.GONE);
            calculatePostage(event.address.province);
            toggleBtn.setCanOpen(true);
            if (toggleBtn.isChecked()){
                loadSelfTakeLocation();
            }else{
                selfTakeLocation = null;
            }
        } else {
            // A null address disables pickup and blanks the header, but leaves the address field
            // as it was.
            toggleBtn.setCanOpen(false);
            addAddrTv.setVisibility(View.VISIBLE);
            nameTv.setText("");
            phoneTv.setText("");
            addrTv.setText("");
            defTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取自提点
     */
    private void loadSelfTakeLocation() {
        // The full address with spaces removed is sent as the GraphQL variable, and the query asks
        // for a list of candidate pickup locations.
        String address_ = address.province + address.city + address.area + address.address;
        JsonObject params = new JsonObject();
        params.addProperty("address", address_.replaceAll(" ", ""));
        JsonObject graphql = new JsonObject();
        graphql.add("variables", params);
        graphql.addProperty("query", "query getLngLat($address:String){\n" +
                "  getLngLat(input:{address:$address}){\n" +
                "    location{\n" +
                "      address\n" +
                "      id\n" +
                "      lat\n" +
                "      lng\n" +
                "      mobile\n" +
                "      areaId\n" +
                "    }\n" +
                "  }\n" +
                "}");
        Request.Builder.create("express_rejoiner/graphql")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(),ContentType.JSON.getValue())
                .addParams(graphql)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        SelfTakeModel model = JsonUtils.fromJson(response, SelfTakeModel.class);
                        SelfTakeModel.Data.GetLngLat getLngLat = model != null && model.data != null ? model.data.getLngLat : null;
                        if (getLngLat != null && getLngLat.location != null && getLngLat.location.size() != 0){
                            // The first location is used. provinceCity is taken from the current
                            // address because showTakeAddress puts it in front of the point's
                            // address.
                            selfTakeLocation = model.data.getLngLat.location.get(0);
                            selfTakeLocation.provinceCity = address.province+address.city;
                        }else{
                            // With no locations, the first GraphQL error's extensions message is
                            // shown if present, and the pickup point is cleared.
                            List<SelfTakeModel.Errors> errors = model != null ? model.errors : null;
                            if (errors != null && errors.size() > 0){
                                SelfTakeModel.Errors.Extensions extensions = model.errors.get(0).extensions;
                                if (extensions != null){
                                    ToastUtils.showShort(extensions.message);
                                }
                            }
                            selfTakeLocation = null;
                        }
                        // Every outcome redraws the header for the toggle's state at that moment,
                        // not the state when the request started.
                        showTakeAddress(toggleBtn.isChecked());
                    }

                    @Override
                    public void onError(Exception error, String responseTxt) {
                        super.onError(error, responseTxt);
                        selfTakeLocation = null;
                        showTakeAddress(toggleBtn.isChecked());
                    }

                    @Override
                    public void onFailure(int errCode, String errMessage) {
                        super.onFailure(errCode, errMessage);
                        selfTakeLocation = null;
                        showTakeAddress(toggleBtn.isChecked());
                    }
                })
                .post();
    }


    /**
     * 改变UI
     */
    private void showTakeAddress(boolean isChecked) {
        // Pickup with a point shows the pickup label, the point's phone and address, and swaps
        // defTv to the pickup tag. Without a point, the shared prompt shows the no-school hint.
        if (isChecked){
            if (selfTakeLocation!=null){
                nameTv.setText(R.string.take_name);
                phoneTv.setText(selfTakeLocation.mobile);
                addrTv.setText(selfTakeLocation.provinceCity + selfTakeLocation.address);
                defTv.setVisibility(View.VISIBLE);
                defTv.setText(R.string.self_take_tag);
                addAddrTv.setVisibility(View.GONE);
                addrCl.setVisibility(View.VISIBLE);
            }else{
                addAddrTv.setVisibility(View.VISIBLE);
                addAddrTv.setText(R.string.self_take_no_school_hint);
                addrCl.setVisibility(View.GONE);
            }
        }else{
            // Delivery restores the prompt and tag texts changed by the pickup branch, then shows
            // the address fields again.
            addAddrTv.setVisibility(View.GONE);
            addAddrTv.setText(R.string.add_addr_prompt);
            addrCl.setVisibility(View.VISIBLE);
            nameTv.setText(address.name);
            phoneTv.setText(address.phone);
            addrTv.setText(address.province+address.city+address.area+address.address);
            defTv.setText(R.string.def_addr);
            defTv.setVisibility(address.default_address == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onCouponEvent(CouponEvent event) {
        // Indexes outside availableCoupons are ignored.
        if (event.index < availableCoupons.size()) {
            // A different coupon changes the order's items and amount, so the next settle
            // creates a new order instead of paying the earlier one.
            if (selectedCoupon != availableCoupons.get(event.index)) {
                orderId = null;
            }
            selectedCoupon = availableCoupons.get(event.index);
            couponDialog.dismiss();
            updatePrices();
        }
    }

    @Subscribe
    public void onDeleteAddrEvent(DeleteAddrEvent event) {
        // Reloads addresses only when the deleted one is the address in use; event.id must be
        // numeric.
        if (address != null && address.id == Integer.parseInt(event.id)) {
            loadAddresses();
        }
    }

    @Subscribe
    public void onPayEvent(PayResultEvent event) {
        // Code 0 opens the success screen with the formatted amount, logs success per book and
        // closes the screen. Any other code keeps orderId, so the next settle retries payment on
        // the same order.
        if (event.code == 0) {
            PaySuccessActivity.startActivity(this, orderId, NumberUtils.formatAmount(payAmount),fromPage);
            trackPay(TrackEvent.SPZFCG);
            finish();
        } else {
            ToastUtils.showShort(R.string.pay_failure);
            trackPay(TrackEvent.SPZFSB);
        }
    }
    @Subscribe
    public void onTakeBackEvent(TakeAddrBackEvent event) {
        // Replaces the pickup point and fills the pickup name and phone fields that submitOrder
        // reads.
        selfTakeLocation = event.location;
        showTakeAddress(toggleBtn.isChecked());
        takeNameTv.setText(event.name);
        takePhoneTv.setText(event.phone);
    }

    /**
     * 统计
     */
    private void trackPay(TrackEvent event) {
        // One event per book with its name, price and a method label chosen by payType, where 0 is
        // WeChat and anything else is Alipay.
        for (AssortBook.Book item:books){
            HashMap<String, Object> data = new HashMap<>();
            data.put("商品名称", item.shopName);
            data.put("商品价格", item.priceCash);
            data.put("支付方式", payType == 0?"微信":"支付宝");
            EventTracker.track(event, data);
        }
    }
}
