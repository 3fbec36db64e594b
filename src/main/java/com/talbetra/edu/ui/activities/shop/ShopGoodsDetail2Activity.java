/*
 * Shows one shop item chosen by the "id" intent extra and lets a logged-in user add it to the cart
 * or buy it at once. onCreate reads the id and sizes the banner, then loadShopInfo fetches the
 * item into bookDetail. On success it fills the views, builds one image view per src found in the
 * HTML introduction, and chains loadRelatedCourses. bookDetail is the shared state: click
 * handlers, trackEvent and the EventBus handler all read it, and the add-cart and buy clicks open
 * AddToCartDialog only once it is set. The cart badge is refreshed on every resume and after each
 * successful add.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddToCart2Event;
import com.talbetra.edu.event.RefreshCartEvent;
import com.talbetra.edu.model.AssortBook;
import com.talbetra.edu.model.BookDetail;
import com.talbetra.edu.model.CartListModel;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.RelatedCourse;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;
import com.talbetra.edu.ui.view.ResizableImageView;

import app.net.ReqResultListener;
import app.model.TrackEvent;
import app.course.adapter.RelatedCourseAdapter;
import app.dialog.AddToCartDialog;
import app.image.EventTracker;
import app.image.ImageUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopGoodsDetail2Activity extends BaseActivity {
    /**
     * Holds this activity; set in onCreate before any request starts, and used for image loading,
     * dialogs and intents.
     */
    private Context context;

    @BindView(R.id.cart)
    public FrameLayout cart;
    @BindView(R.id.add_cart)
    public Button addCart;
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
    @BindView(R.id.related_course)
    public RecyclerView relatedCourse;
    @BindView(R.id.goods_detail)
    public LinearLayout goodsDetail;
    @BindView(R.id.info_padding_top)
    public View infoPaddingTop;
    @BindView(R.id.related_course_title)
    public TextView relatedCourseTitle;
    @BindView(R.id.buy)
    public Button buy;
    @BindView(R.id.disable_button)
    public TextView disableButton;
    @BindView(R.id.cart_num)
    public TextView cartNum;

    /**
     * Item id from the intent; only loadShopInfo sends it, while later requests use
     * bookDetail.data.id from the reply.
     */
    private String goodsId;
    /**
     * Null until loadShopInfo gets a reply with code 0, and set back to null on a failed reply, so
     * a non-null value means the item has loaded.
     */
    private BookDetail bookDetail;

    /**
     * Sends the event with the loaded item's name and price; does nothing while bookDetail is
     * null, so events fired before the item loads are dropped.
     */
    private void trackEvent(TrackEvent trackEvent) {
        if (bookDetail != null) {
            HashMap<String, Object> value = new HashMap<>();
            value.put("商品名称", bookDetail.data.shopName);
            value.put("商品价格", bookDetail.data.priceCash);
            EventTracker.track(trackEvent, value);
        }
    }

    /**
     * Fetches the cart list and shows how many entries it holds on the badge: three entries show
     * 3, and a null or empty list shows 0. This endpoint signals success with code 1, while the
     * item and add endpoints use 0.
     */
    private void loadCartCount() {
        Request.Builder.create("shopCar/list1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            CartListModel cartListModel = new Gson().fromJson(responseBody, CartListModel.class);
                            // A body that parses to null is treated like a failed reply.
                            if (cartListModel != null && cartListModel.code == 1) {
                                if (cartListModel.data != null && cartListModel.data.size() > 0) {
                                    cartNum.setText(String.valueOf(cartListModel.data.size()));
                                } else {
                                    cartNum.setText("0");
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is reported with a toast and the badge keeps its
                            // previous text.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Loads the courses linked to the item into the horizontal list; an empty or missing list
     * hides the list, its title and the padding view instead of leaving an empty section.
     */
    private void loadRelatedCourses(String shopId) {
        Request.Builder.create("shop/product")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("product_id", shopId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            RelatedCourse relatedCourse = new Gson().fromJson(responseBody, RelatedCourse.class);
                            if (relatedCourse != null) {
                                if (relatedCourse.course != null && relatedCourse.course.size() > 0) {
                                    RelatedCourseAdapter adapter = new RelatedCourseAdapter(relatedCourse.course);
                                    ShopGoodsDetail2Activity.this.relatedCourse.setAdapter(adapter);
                                } else {
                                    ShopGoodsDetail2Activity.this.infoPaddingTop.setVisibility(View.GONE);
                                    ShopGoodsDetail2Activity.this.relatedCourseTitle.setVisibility(View.GONE);
                                    ShopGoodsDetail2Activity.this.relatedCourse.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                            // Runs after either branch, so the view event is sent even when the
                            // course reply is null; trackEvent itself still needs bookDetail.
                            trackEvent(TrackEvent.CKSPXQ);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Fetches the item by goodsId, so initViews must already have read the intent extra.
     */
    private void loadShopInfo() {
        Request.Builder.create("shopInfo/findInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("shopId", goodsId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            bookDetail = new Gson().fromJson(responseBody, BookDetail.class);
                            // Success means code 0. On failure bookDetail is cleared, so later
                            // handlers that check only for non-null treat the item as not loaded.
                            if (bookDetail != null && bookDetail.code == 0) {
                                // The price is the raw value after the currency sign, e.g. a
                                // priceCash of 25 shows ￥25.
                                String price = "￥" + bookDetail.data.priceCash;
                                goodsTitle.setText(bookDetail.data.shopName);
                                goodsIntroduction.setText(bookDetail.data.shopName);
                                goodsPrice.setText(price);
                                ImageUtil.loadImageWithPlaceholder(context, goodsBanner, bookDetail.data.shopUrl, 0);
                                if (!TextUtils.isEmpty(bookDetail.data.shopIntroduce)) {
                                    // Captures each src value up to the first quote, '>' or
                                    // whitespace, with the opening quote optional: for <img
                                    // src="a.jpg"> group 1 is a.jpg, and for src=b.png> it is
                                    // b.png.
                                    String regexImage = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";// 匹配src
                                    Pattern p = Pattern.compile(regexImage);
                                    Matcher m = p.matcher(bookDetail.data.shopIntroduce);
                                    while (m.find()) {
                                        // The detail section and padding become visible only when
                                        // at least one src matches; each image gets its own
                                        // full-width, wrap-height view, added in the order found.
                                        goodsDetail.setVisibility(View.VISIBLE);
                                        infoPaddingTop.setVisibility(View.VISIBLE);
                                        ImageView imageView = new ResizableImageView(context);
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        ImageUtil.loadBitmapImage(context, m.group(1), imageView, R.drawable.ic_zhanwei);
                                        goodsDetail.addView(imageView);
                                    }
                                }
                                // A stock of zero or less hides both purchase buttons and shows a
                                // sold-out label in their place.
                                if (bookDetail.data.shopNum <= 0) {
                                    buy.setVisibility(View.GONE);
                                    addCart.setVisibility(View.GONE);
                                    disableButton.setVisibility(View.VISIBLE);
                                    disableButton.setText("此商品已售空");
                                }
                                // Related courses are requested only after the item has loaded,
                                // using the id from the reply.
                                loadRelatedCourses(bookDetail.data.id);
                            } else {
                                if (bookDetail != null) {
                                    ToastUtils.showShort(bookDetail.msg);
                                } else {
                                    ToastUtils.showShort(R.string.prompt_error_data);
                                }
                                bookDetail = null;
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
     * Reads the item id and sets up the list and banner; onCreate runs it before loadShopInfo,
     * which needs goodsId.
     */
    private void initViews() {
        goodsId = getIntent().getStringExtra("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        relatedCourse.setLayoutManager(linearLayoutManager);

        // the banner is a square as wide as the screen
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The variable holds the screen width: on a 1080-pixel-wide screen the banner becomes 1080
        // by 1080.
        int height = metrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = goodsBanner.getLayoutParams();
        layoutParams.width = height;
        layoutParams.height = height;
        goodsBanner.setLayoutParams(layoutParams);
    }

    /**
     * 添加购物车
     */
    private void addToCart(String num) {
        // Posts the quantity string for the loaded item as JSON; it reads bookDetail.data.id, so
        // it relies on the item having loaded. On code 0 it posts RefreshCartEvent for any
        // subscribers and reloads this screen's badge; otherwise the reply's data text is shown as
        // the message.
        Request.Builder.create("shopCar/add")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("shopId", bookDetail.data.id)
                .addParam("shopNum", num)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JavaResponse response = new Gson().fromJson(responseBody, JavaResponse.class);
                            if (response.code == 0) {
                                ToastUtils.showShort("购物车添加成功");
                                EventBus.getDefault().post(new RefreshCartEvent());
                                loadCartCount();
                            } else {
                                ToastUtils.showShort(response.data);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .post();
    }

    /**
     * Receives AddToCart2Event while registered: type 1 adds the chosen quantity to the cart, and
     * type 2 skips the cart and opens order submission with this item alone. These values match
     * the mode passed to AddToCartDialog by the add-cart and buy clicks. Both paths read
     * bookDetail, so they assume the item has loaded; any other type is ignored.
     */
    @Subscribe
    public void handleAddToCartEvent(AddToCart2Event addToCartEvent) {
        if (addToCartEvent.getType() == 1) {
            addToCart(addToCartEvent.getNum());
        } else if (addToCartEvent.getType() == 2) {
            ArrayList<AssortBook.Book> books = new ArrayList<>();
            AssortBook.Book book = new AssortBook.Book();
            book.id = bookDetail.data.id;
            // The quantity arrives as a string and is parsed here, e.g. "2" becomes 2.
            book.shopNum = Integer.parseInt(addToCartEvent.getNum());
            book.shopUrl = bookDetail.data.shopUrl;
            book.shopName = bookDetail.data.shopName;
            book.priceCash = bookDetail.data.priceCash;
            books.add(book);
            Intent intent = new Intent(this, OrderSubmitBookActivity.class);
            // A one-element list carries this item with the chosen quantity and the name, image
            // and price from the loaded detail.
            intent.putExtra("books", books);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_goods_detail);

        // initViews uses the bound view fields, so it runs after super.onCreate.
        super.onCreate(savedInstanceState);

        context = this;
        // Registered here and unregistered in onDestroy, so AddToCart2Event posts reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        initViews();
        loadShopInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on every return to this screen, such as coming back from the cart.
        loadCartCount();
    }

    /**
     * Every action except back requires a session; without one the login screen opens instead.
     */
    @OnClick({R.id.add_cart, R.id.cart, R.id.goods_back, R.id.buy, R.id.services})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart:
                if (EduApp.isLogin()) {
                    EventTracker.track(TrackEvent.DJGWC, null);
                    startActivity(new Intent(context, CartActivity.class));
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
            case R.id.add_cart:
                if (EduApp.isLogin()) {
                    if (bookDetail != null) {
                        // Mode 1 means add to cart; the dialog is shown before its stock limit is
                        // set from shopNum. Nothing opens if the item has not loaded, though
                        // trackEvent is still called and then does nothing.
                        AddToCartDialog addToCartDialog = new AddToCartDialog(context, 1, bookDetail.data.isLimitBuy, 1);
                        addToCartDialog.show();
                        addToCartDialog.setInventory(bookDetail.data.shopNum);
                    }
                    trackEvent(TrackEvent.DJJRGWC);
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
            case R.id.goods_back:
                finish();
                break;
            case R.id.buy:
                if (EduApp.isLogin()) {
                    if (bookDetail != null) {
                        // Mode 2 leads to direct ordering through handleAddToCartEvent.
                        AddToCartDialog addToCartDialog = new AddToCartDialog(context, 2, bookDetail.data.isLimitBuy, 1);
                        addToCartDialog.show();
                        addToCartDialog.setInventory(bookDetail.data.shopNum);
                    }
                    trackEvent(TrackEvent.DJLJZF);
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
            case R.id.services:
                // Customer service also opens when a user object exists even if isLogin reports
                // false.
                if (EduApp.isLogin() || EduApp.sUser != null) {
                    startActivity(new Intent(context, ServerActivity.class));
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
        }
    }
}
