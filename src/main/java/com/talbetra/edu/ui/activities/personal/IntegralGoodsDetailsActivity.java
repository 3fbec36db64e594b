/*
 * Shows one product that can be bought with points and passes a chosen quantity on to the order
 * screen. onCreate reads the product id, the user's points and the stock from the intent extras.
 * If an id is present, it fetches the product detail and fills in the title, banner, price and a
 * column of images taken from the HTML introduction. Tapping redeem opens a quantity dialog only
 * when stock is positive. An AddToCartEvent of type 3 then carries a quantity, which is checked
 * against the user's points before the product goes to the order screen. The fetched goodsInfo is
 * shared state, and events are ignored until it has loaded.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddToCartEvent;
import com.talbetra.edu.event.PayIntegralEvent;
import com.talbetra.edu.model.IntegralGoodsDetail;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.shop.IntegralOrderSubmitActivity;
import com.talbetra.edu.ui.view.ResizableImageView;

import app.model.TrackEvent;
import app.net.ReqResultListener;
import app.dialog.AddToCartDialog;
import app.image.EventTracker;
import app.image.ImageUtil;

import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralGoodsDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys read by readIntentExtras. The points and stock extras default to 0 when
     * absent, and 0 stock blocks redemption.
     */
    public static final String PRODUCT_ID = "integral_product_id";
    public static final String INTEGRAL_KEY = "integral_key";
    public static final String INVENTORY_KEY = "inventory_key";
    @BindView(R.id.goods_back)
    public ImageView goodsBack;
    @BindView(R.id.goods_title)
    public TextView goodsTitle;
    @BindView(R.id.title_bar)
    public FrameLayout titleBar;
    @BindView(R.id.goods_banner)
    public ImageView goodsBanner;
    @BindView(R.id.goods_introduction)
    public TextView goodsIntroduction;
    @BindView(R.id.goods_price)
    public TextView goodsPrice;
    @BindView(R.id.goods_detail)
    public LinearLayout goodsDetail;
    @BindView(R.id.redeem_now)
    public TextView redeemNow;
    private Context context;
    /**
     * Null until the detail request succeeds. handleAddToCartEvent ignores events while it is null
     * and sets shopNum on it before sending it to the order screen.
     */
    private IntegralGoodsDetail goodsInfo;
    private String productId;
    private int userIntegral;
    private int inventory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_intergral_goods_activity);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the bus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().register(this);
        context = this;
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void handlePayIntegralEvent(PayIntegralEvent event) {
        finish();
    }

    @Subscribe
    public void handleAddToCartEvent(AddToCartEvent event) {
        // Type 3 matches the second argument this screen passes to AddToCartDialog. Other types,
        // and events that arrive before the detail has loaded, are ignored.
        if (event.getType() == 3 && goodsInfo != null) {
            System.out.println(event.getNum());
            System.out.println(userIntegral);
            // Total cost is unit price times quantity. For example, 200 points each at quantity 3
            // needs 600, so a user holding 500 gets the insufficient-points toast instead.
            if (userIntegral >= goodsInfo.price_integral * Integer.valueOf(event.getNum())) {
                goodsInfo.shopNum = Integer.valueOf(event.getNum());
                Intent intent = new Intent(IntegralGoodsDetailsActivity.this, IntegralOrderSubmitActivity.class);
                intent.setClass(this, IntegralOrderSubmitActivity.class);
                Bundle bundle = new Bundle();
                // The whole product, with the chosen quantity now in shopNum, is passed as a
                // serializable extra under "integral_goods".
                bundle.putSerializable("integral_goods", goodsInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.showShort("积分不足");
            }
        }
    }

    @OnClick({R.id.goods_back, R.id.redeem_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.redeem_now:
                // Stock comes only from the intent extra, not from the detail response. With 0 or
                // a missing extra, the dialog never opens.
                if (inventory > 0) {
                    AddToCartDialog addToCartDialog = new AddToCartDialog(IntegralGoodsDetailsActivity.this, 3, 2, 0);
                    addToCartDialog.show();
                    addToCartDialog.setInventory(inventory);
                } else {
                    ToastUtils.showShort("库存不足");
                }
                break;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra(PRODUCT_ID);
        userIntegral = intent.getIntExtra(INTEGRAL_KEY, 0);
        inventory = intent.getIntExtra(INVENTORY_KEY, 0);

        // Without a product id no request is made, so the views keep their layout defaults and
        // goodsInfo stays null.
        if (productId != null) {
            requestGoodsDetail();
        }
    }

    /**
     * Fetches the product detail by id with GET. A body that parses to null shows a network-error
     * toast, and malformed JSON shows the data-error toast. Other exceptions are not caught here.
     */
    private void requestGoodsDetail() {
        Request.Builder.create("shop/product")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("product_id", productId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            goodsInfo = new Gson().fromJson(data, IntegralGoodsDetail.class);
                            if (goodsInfo != null) {
                                goodsTitle.setText(goodsInfo.shop_name);
                                ImageUtil.loadImageWithPlaceholder(context, goodsBanner, goodsInfo.shop_url, R.drawable.ic_zhanwei);
                                goodsIntroduction.setText(goodsInfo.shop_name);
                                String strPrice = goodsInfo.price_integral + " 积分";
                                goodsPrice.setText(strPrice);
                                if (!TextUtils.isEmpty(goodsInfo.shop_introduce)) {
                                    // Captures each src attribute value: an optional quote, then
                                    // the shortest text up to a quote, '>' or whitespace. For <img
                                    // src="a.png" /> group 1 is a.png, and for src=b.png> it is
                                    // b.png.
                                    String regex = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                    Pattern patten = Pattern.compile(regex);
                                    Matcher matcher = patten.matcher(goodsInfo.shop_introduce);  // 扫描找到所有的图片连接
                                    while (matcher.find()) {
                                        // The detail container is made visible only once at least
                                        // one image URL is found. With no matches it keeps its
                                        // layout visibility.
                                        goodsDetail.setVisibility(View.VISIBLE);
                                        // Each match adds a full-width, wrap-height image,
                                        // appended in the order the URLs appear in the HTML.
                                        ImageView imageView = new ResizableImageView(context);
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        ImageUtil.loadBitmapImage(context, matcher.group(1), imageView, 0);
                                        goodsDetail.addView(imageView);
                                    }
                                }
                                // Records a product-view tracking event with the product name and
                                // its point price.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("商品名称", goodsInfo.shop_name);
                                hashMap.put("商品积分数", goodsInfo.price_integral);
                                EventTracker.track(TrackEvent.CKSP, hashMap);
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }
}
