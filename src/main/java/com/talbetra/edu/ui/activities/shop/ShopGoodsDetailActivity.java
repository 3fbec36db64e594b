/*
 * Shows one shop item's detail page and lets a signed-in user add it to the cart or buy it now.
 * onCreate sizes the banner and starts the detail request; only a successful detail response fills
 * the page and then chains the related-course request. onResume reloads the cart badge each time.
 * Purchase actions open AddToCartDialog, and the chosen quantity comes back through
 * handleAddToCartEvent on the default EventBus. That handler either posts the item to the cart or
 * opens order submission. Everything after the first response reads the shared bookDetail field.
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
import com.talbetra.edu.event.AddToCartEvent;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.RelatedCourseAdapter;
import app.dialog.AddToCartDialog;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.model.TrackEvent;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.cart)
    public FrameLayout cart;
    @BindView(R.id.add_cart)
    public Button addCart;
    @BindView(R.id.goods_back)
    public ImageView goodsBack;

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
    @BindView(R.id.goods_title)
    public TextView goodsTitle;
    @BindView(R.id.title_bar)
    public FrameLayout titleBar;

    /**
     * Read from the "id" intent extra in setupViews and sent as the shopId parameter of the detail
     * request; null if the extra is absent.
     */
    private String shopId;

    /**
     * Null until the detail request returns code 0, and reset to null on any other code; the
     * dialogs, tracking and cart requests all read data from it.
     */
    private BookDetail bookDetail;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_goods_detail);
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with unregister in onDestroy; without it handleAddToCartEvent never receives the
        // dialog's quantity.
        EventBus.getDefault().register(this);

        setupViews();
        // Runs after setupViews because the request needs shopId, which setupViews reads from the
        // intent.
        loadGoodsDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the badge picks up changes made elsewhere,
        // for example in CartActivity.
        loadCartCount();
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is the horizontal orientation, so related courses scroll sideways in a single row.
        layoutManager.setOrientation(0);
        relatedCourse.setLayoutManager(layoutManager);

        // Makes the banner a square as wide as the screen, so a 1080-pixel-wide display gives a
        // 1080 by 1080 banner before any image loads.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        ViewGroup.LayoutParams layoutParams = goodsBanner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        goodsBanner.setLayoutParams(layoutParams);
    }

    /**
     * 从服务器获取商品详情
     */
    private void loadGoodsDetail() {
        // Fetches the item by shopId with a GET and fills the page only when the body parses and
        // code is 0.
        Request.Builder.create("shopInfo/findInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("shopId", shopId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Gson gson = new Gson();
                            bookDetail = gson.fromJson(json, BookDetail.class);
                            if (bookDetail != null && bookDetail.code == 0) {
                                // The price is shown as the currency sign followed by priceCash as
                                // text, so 39.9 becomes "￥39.9".
                                String price = "￥" + bookDetail.data.priceCash;
                                goodsTitle.setText(bookDetail.data.shopName);
                                // The introduction view receives shopName, the same text as the
                                // title.
                                goodsIntroduction.setText(bookDetail.data.shopName);
                                goodsPrice.setText(price);
                                ImageUtil.loadImageWithPlaceholder(context, goodsBanner, bookDetail.data.shopUrl, 0);
                                if (!TextUtils.isEmpty(bookDetail.data.shopIntroduce)) {
                                    // Captures each image address in the HTML introduction,
                                    // whether quoted or not. For <img src="a.jpg"> group 1 is
                                    // a.jpg, and for src=b.png> it is b.png, because the lazy
                                    // group stops at the first quote, '>' or whitespace.
                                    String regex = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                    Pattern p = Pattern.compile(regex);
                                    Matcher m = p.matcher(bookDetail.data.shopIntroduce); // 取出src
                                    while (m.find()) { // 每个图片地址添加一张图片
                                        // Set inside the loop so the detail section and its spacer
                                        // appear only when at least one src is found.
                                        goodsDetail.setVisibility(View.VISIBLE);
                                        infoPaddingTop.setVisibility(View.VISIBLE);

                                        // One full-width, wrap-height image view per address,
                                        // appended in document order; ic_zhanwei is shown until
                                        // the image loads.
                                        ResizableImageView imageView = new ResizableImageView(context);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        imageView.setLayoutParams(params);
                                        ImageUtil.loadBitmapImage(context, m.group(1), imageView, R.drawable.ic_zhanwei);
                                        goodsDetail.addView(imageView);
                                    }
                                }

                                // Zero or negative stock hides both purchase buttons and shows the
                                // disabled label in their place.
                                if (bookDetail.data.shopNum <= 0) {
                                    buy.setVisibility(View.GONE);
                                    addCart.setVisibility(View.GONE);
                                    disableButton.setVisibility(View.VISIBLE);
                                    disableButton.setText("此商品已售空");
                                }
                                // Uses data.id from the response rather than shopId, and runs only
                                // on success, so the related-course request never starts for a
                                // failed detail.
                                fetchRelatedCourses(bookDetail.data.id);
                            } else {
                                // Shows the server's msg when a body parsed, otherwise a generic
                                // network error.
                                ToastUtils.showShort(bookDetail != null ? bookDetail.msg : "网络错误");
                                bookDetail = null;
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * 获取相关课程信息
     */
    private void fetchRelatedCourses(String productId) {
        // GETs the courses linked to the product and fills the horizontal list, or hides the list,
        // its title and the spacer when none come back.
        Request.Builder.create("shop/product")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("product_id", productId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Gson gson = new Gson();
                            RelatedCourse relatedCourse = gson.fromJson(json, RelatedCourse.class);
                            if (relatedCourse != null) {
                                // A null course list and an empty one are treated the same: the
                                // whole related-course block is hidden.
                                if (relatedCourse.course == null || relatedCourse.course.size() <= 0) {
                                    infoPaddingTop.setVisibility(View.GONE);
                                    relatedCourseTitle.setVisibility(View.GONE);
                                    ShopGoodsDetailActivity.this.relatedCourse.setVisibility(View.GONE);
                                } else {
                                    RelatedCourseAdapter relatedCourseAdapter = new RelatedCourseAdapter(relatedCourse.course);
                                    ShopGoodsDetailActivity.this.relatedCourse.setAdapter(relatedCourseAdapter);
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                            // The page-view event is sent here, after the related-course response,
                            // using the name and price kept in bookDetail.
                            reportGoodsEvent(TrackEvent.CKSPXQ);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    @OnClick({R.id.add_cart, R.id.services, R.id.buy, R.id.cart, R.id.goods_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart: // 跳转到购物车
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(this);
                    return;
                }
                EventTracker.track(TrackEvent.DJGWC, null);
                startActivity(new Intent(context, CartActivity.class));
                break;

            case R.id.add_cart: // 显示弹窗
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(this);
                    return;
                }
                if (bookDetail != null) {
                    // 类型 1：加入购物车
                    AddToCartDialog addToCartDialog = new AddToCartDialog(context, 1, bookDetail.data.isLimitBuy, 0);
                    addToCartDialog.show();
                    addToCartDialog.setInventory(bookDetail.data.shopNum);
                }
                // Called even when no dialog opened; reportGoodsEvent itself skips when bookDetail
                // is null.
                reportGoodsEvent(TrackEvent.DJJRGWC);
                break;
            case R.id.services:
                // Login is required only when the user is both not logged in and has no sUser.
                if (!EduApp.isLogin() && EduApp.sUser == null) {
                    LoginAndRegActivity.skip(this);
                    return;
                }
                startActivity(new Intent(context, ServerActivity.class));
                break;
            case R.id.buy: // 立即购买
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(this);
                    return;
                }
                if (bookDetail != null) {
                    // 类型 2：立即购买
                    AddToCartDialog addToCartDialog = new AddToCartDialog(context, 2, bookDetail.data.isLimitBuy, 0);
                    addToCartDialog.show();
                    addToCartDialog.setInventory(bookDetail.data.shopNum);
                }
                reportGoodsEvent(TrackEvent.DJLJZF);
                break;

            case R.id.goods_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加入购物车网络请求
     *
     * @param num 购买数量
     */
    private void addToCart(String num) {
        // POSTs the item id and the chosen quantity with a JSON content type; bookDetail must
        // already be set.
        Request.Builder.create("shopCar/add")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("shopId", bookDetail.data.id)
                .addParam("shopNum", num)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Gson gson = new Gson();
                            JavaResponse javaResponse = gson.fromJson(json, JavaResponse.class);
                            // On code 0, other screens are told to refresh through
                            // RefreshCartEvent and this page's badge is reloaded. Otherwise the
                            // data field is shown as the message.
                            if (javaResponse.code == 0) {
                                ToastUtils.showShort("购物车添加成功");
                                EventBus.getDefault().post(new RefreshCartEvent());
                                loadCartCount();
                            } else {
                                ToastUtils.showShort(javaResponse.data);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).post();
    }

    /**
     * Receives the quantity chosen in the dialog. Type 1 adds it to the cart and type 2 opens
     * order submission, matching the types passed to AddToCartDialog.
     */
    @Subscribe
    public void handleAddToCartEvent(AddToCartEvent event) {
        // 类型 1：加入购物车，2：立即购买
        if (event.getType() == 1) {
            addToCart(event.getNum());
        } else if (event.getType() == 2) {
            ArrayList<AssortBook.Book> books = new ArrayList<>();
            AssortBook.Book book = new AssortBook.Book();
            book.id = bookDetail.data.id;
            // The quantity arrives as a string and is parsed to an int here.
            book.shopNum = Integer.parseInt(event.getNum());
            book.shopUrl = bookDetail.data.shopUrl;
            book.shopName = bookDetail.data.shopName;
            book.priceCash = bookDetail.data.priceCash;
            books.add(book);

            // Buying now skips the cart and passes a one-item list built from bookDetail as the
            // "books" extra.
            Intent intent = new Intent(this, OrderSubmitBookActivity.class);
            intent.putExtra("books", books);
            startActivity(intent);
        }
    }

    /**
     * 从服务器获取购物车商品条目数
     */
    private void loadCartCount() {
        // The badge shows how many entries the cart list holds, not the sum of their quantities;
        // this endpoint treats code 1 as success.
        Request.Builder.create("shopCar/list1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Gson gson = new Gson();
                            CartListModel model = gson.fromJson(json, CartListModel.class);
                            if (model != null && model.code == 1) {
                                if (model.data != null && model.data.size() > 0) {
                                    // Three cart entries give "3"; a null or empty list gives "0".
                                    cartNum.setText(String.valueOf(model.data.size()));
                                } else {
                                    cartNum.setText("0");
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * 记录页面事件
     *
     * @param event 事件类型
     */
    private void reportGoodsEvent(TrackEvent event) {
        // Events are dropped while bookDetail is null. Otherwise the item's name and price are
        // attached as properties.
        if (bookDetail != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("商品名称", bookDetail.data.shopName);
            map.put("商品价格", bookDetail.data.priceCash);
            EventTracker.track(event, map);
        }
    }
}
