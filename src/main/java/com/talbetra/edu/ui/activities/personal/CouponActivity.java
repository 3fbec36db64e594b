/*
 * Shows the user's coupons in a paged list and reacts when a coupon is chosen. fetchCoupons
 * requests page pageNum of 50, replacing the list on page 1 and appending otherwise, and toggles
 * between the list and an empty page. A scroll listener increments pageNum and fetches again near
 * the end while fewer items are loaded than the server's total, and each onResume restarts from
 * page 1. Chosen coupons arrive as ExchangeEvent on EventBus. By coupon type and shopType they
 * lead to a goods page, an order submission, a dialog or a home tab switch.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ExchangeEvent;
import com.talbetra.edu.event.SwitchIndexTabEvent;
import com.talbetra.edu.model.CouponList;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;

import app.net.ReqResultListener;
import app.course.adapter.CouponAdapter;
import app.dialog.CouponDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.coupon_back)
    public ImageView couponBack;
    @BindView(R.id.coupon_list)
    public RecyclerView couponList;
    @BindView(R.id.empty_page)
    public LinearLayout emptyPage;

    public Context context;
    /**
     * Set in onScrolled to the first visible adapter position.
     */
    private int lastVisibleItem;
    private int visibleCount;
    /**
     * Set in onScrolled to the layout manager's total item count.
     */
    private int firstVisibleItem = 0;
    /**
     * Item count at which the last load was armed; reset to 0 on resume so loading can arm again
     * from page 1.
     */
    private int prevLoadPosition = 0;
    /**
     * Alternates in onScrolled between arming a load (true) and waiting to perform it (false).
     */
    private boolean canLoad = true;
    private int pageNum = 1;
    private CouponAdapter adapter;
    /**
     * Server-reported total; paging stops once the adapter holds this many items.
     */
    private int totalCount = 0;

    @OnClick(R.id.coupon_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_back:
                CouponActivity.this.finish();
                break;

            default:
                break;
        }
    }

    private void fetchCoupons() {
        Map<String, String> params = new HashMap<>();
        // The filters and the page size of 50 are fixed; only pageNum changes between calls.
        params.put("ifUse", "2");
        params.put("userName", "1");
        params.put("pageSize", "50");
        params.put("pageNum", String.valueOf(pageNum));

        Request.Builder.create("shopCoupon/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(params)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            CouponList couponList = gson.fromJson(result, CouponList.class);
                            if (couponList.code == 0) {
                                totalCount = couponList.data.total;
                                if (couponList.data.list.size() > 0) {
                                    // The local couponList shadows the RecyclerView field, so the
                                    // view is reached through CouponActivity.this.
                                    CouponActivity.this.couponList.setVisibility(View.VISIBLE);
                                    emptyPage.setVisibility(View.GONE);
                                    // Page 1 replaces the adapter data; later pages append to it.
                                    if (pageNum == 1) {
                                        adapter.setList(couponList.data.list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.addData(couponList.data.list);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    CouponActivity.this.couponList.setVisibility(View.GONE);
                                    emptyPage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-zero code shows the server's message and leaves the
                                // current list unchanged.
                                ToastUtils.showShort(couponList.msg);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        couponList.setLayoutManager(layoutManager);

        // Subscribes once per onCreate; onDestroy unregisters.
        EventBus.getDefault().register(this);
        adapter = new CouponAdapter(R.layout.item_coupon, new ArrayList<>());
        couponList.setAdapter(adapter);

        // 滚动到末尾附近时加载下一页
        couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //RecyclerView 可视区域的子view ItemView的个数
                visibleCount = recyclerView.getChildCount();
                // Example: with 50 items loaded, 8 children on screen and a total of 120, the
                // first scroll arms a load with prevLoadPosition 50. Once the first visible
                // position reaches 42 (50 - 8), page 2 is fetched and canLoad turns true. No new
                // load arms until the item count grows past 50.
                firstVisibleItem = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (canLoad && firstVisibleItem > prevLoadPosition) {
                    canLoad = false;
                    prevLoadPosition = firstVisibleItem;
                }
                if (!canLoad && firstVisibleItem - visibleCount <= lastVisibleItem && adapter.getItemCount() < totalCount) {
                    pageNum ++;
                    fetchCoupons();
                    canLoad = true;
                }
            }
        });
    }

    @Subscribe
    public void handleCouponItemClickListener(ExchangeEvent event) {
        CouponList.DataBean.ListBean coupon = event.coupon;
        // Type 1 opens the linked goods or course, type 2 shows a dialog, type 3 switches a home
        // tab; other types do nothing.
        if (coupon.type == 1) {
            if ("1".equals(coupon.shopType)) {
                // Without a linked item, the activity finishes and tab 2 is requested.
                if (coupon.shopId == null || coupon.shopName == null) {
                    finish();
                    EventBus.getDefault().post(new SwitchIndexTabEvent(2));
                } else {
                    Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
                    intent.putExtra("id", coupon.shopId);
                    context.startActivity(intent);
                }
            } else if ("2".equals(coupon.shopType)) {
                if (coupon.shopId == null || coupon.shopName == null) {
                    EventBus.getDefault().post(new SwitchIndexTabEvent(0));
                    finish();
                } else {
                    // Fetches the course by id, builds a one-item order with quantity 1 and opens
                    // order submission.
                    Request.Builder.create("course_cache/info")
                            .client(RConcise.inst().rClient("talbetra"))
                            .addPath(coupon.shopId)
                            .setActivity(this)
                            .respStrListener(new ReqResultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        Gson gson = new Gson();
                                        CourseIntro course = gson.fromJson(result, CourseIntro.class);
                                        // Gson returns null for an empty body, and then nothing
                                        // happens.
                                        if (null != course) {
                                            ArrayList<OrderDetail.Data.Shop> shopList = new ArrayList<>();
                                            OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                                            shop.shopId = course.id;
                                            shop.shopName = course.name;
                                            shop.shopPrice = course.buyPrice;
                                            shop.shopUrl = course.coverImg;
                                            shop.payNum = 1;
                                            shopList.add(shop);
                                            OrderSubmitCourseActivity.skip(context, shopList, 0, "", 0.0F, "");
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
        } else if (coupon.type == 2) {
            // Type 2 coupons are handed whole to CouponDialog.
            CouponDialog dialog = new CouponDialog(this, R.style.DialogStyle, event.coupon);
            dialog.show();
        } else if (coupon.type == 3) {
            // For type 3, a missing shopType behaves like "2" and requests tab 0.
            if (coupon.shopType == null) {
                EventBus.getDefault().post(new SwitchIndexTabEvent(0));
                finish();
            } else if ("1".equals(coupon.shopType)) {
                EventBus.getDefault().post(new SwitchIndexTabEvent(2));
                finish();
            } else if ("2".equals(coupon.shopType)) {
                EventBus.getDefault().post(new SwitchIndexTabEvent(0));
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        context = this;
        setupRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in setupRecycler.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, which replaces the list, and resets the
        // load trigger.
        this.pageNum = 1;
        this.prevLoadPosition = 0;
        fetchCoupons();
    }
}
