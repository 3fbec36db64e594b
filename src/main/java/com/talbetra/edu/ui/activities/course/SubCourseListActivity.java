/*
 * Shows a list of courses fetched from one of five server paths, chosen by the `where` extra, and
 * lets the user order the ones not yet bought. onCreate reads the extras, sets up the adapter and
 * calls loadCourses. Modes 4 and 5 page through results with load-more, keeping pageNum and
 * pageCount across requests, while the other modes load a single list. Mode 2 can also fetch a
 * total price through loadTotalPrice, and it reveals the buy bar once a priced, unbought course
 * arrives. The buy button turns unbought courses into order lines and opens the order screen, and
 * a PaySuccessEvent from EventBus reloads the list from page 1.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.SubCourseList;
import com.talbetra.edu.model.TotalPrice;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import app.net.ReqResultListener;
import app.course.adapter.CourseListAdapter;
import app.image.LogUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubCourseListActivity extends BaseActivity {
    /**
     * Intent extra keys that skip writes and onCreate reads back; the shop id and total price use
     * inline keys instead.
     */
    public static final String WHERE = "where";
    public static final String SET_ID = "setId";
    public static final String TITLE = "title";
    public static final int PAGE_SIZE = 10;
    /**
     * Picks both the request path and the behaviour: 1 to 5 map to the paths in loadCourses, 4 and
     * 5 are the paged modes, and 2 is the block mode with the buy bar. It is 1 when the extra is
     * absent.
     */
    private int where;
    private String title;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    @BindView(R.id.bottom_fl)
    public FrameLayout bottomFl;
    /**
     * Sent to the server, as blockId, only in mode 2.
     */
    private int blockId;
    private CourseListAdapter adapter;
    /**
     * Total pages reported by the server. It is taken only from a successful paged response while
     * it is still 0, and onTry does not reset it.
     */
    private int pageCount;
    /**
     * Next page to request. It starts at 1, advances only after a paged response that held at
     * least one row, and onTry puts it back to 1.
     */
    private int pageNum = 1;
    private String shopId;
    /**
     * Price handed to the order screen when no listed course has been bought yet; in mode 2
     * loadTotalPrice may overwrite it when the caller passed 0.
     */
    private float totalPrice;

    /**
     * The price is stored as a float extra, so onCreate must read it with getFloatExtra and the
     * same key.
     */
    public static void skip(
            int where, int blockId, String shopId, String title, float totalPrice, Context context) {
        Intent intent = new Intent(context, SubCourseListActivity.class);
        intent.putExtra(WHERE, where);
        intent.putExtra(SET_ID, blockId);
        intent.putExtra(TITLE, title);
        intent.putExtra("shopId", shopId);
        intent.putExtra("total_price", totalPrice);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_sub_course_list);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});

        Intent intent = getIntent();
        where = intent.getIntExtra(WHERE, 1);
        blockId = intent.getIntExtra(SET_ID, 0);
        title = intent.getStringExtra(TITLE);
        shopId = intent.getStringExtra("shopId");
        totalPrice = intent.getFloatExtra("total_price", 0f);

        titleTv.setText(title);
        adapter = new CourseListAdapter(0);
        courseRv.setAdapter(adapter);
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        // Only the paged modes get the search icon and load-more; the other modes show the whole
        // reply at once.
        if (where == 4 || where == 5) {
            searchIv.setVisibility(View.VISIBLE);
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        }

        loadCourses();
        // Registration lasts until onDestroy, so paySuccess can only run while this screen exists.
        EventBus.getDefault().register(this);
        // The price is fetched only in mode 2, and only when the caller passed 0. It runs
        // alongside the course request, so a buy tap made before it answers uses the value held at
        // that moment.
        if (where == 2 && totalPrice == 0f) {
            loadTotalPrice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts from page 1; when that page returns rows, setList replaces whatever the adapter
     * held. paySuccess also comes through here.
     */
    @Override
    public void onTry() {
        pageNum = 1;
        loadCourses();
    }

    @OnClick({R.id.back_iv, R.id.search_iv, R.id.buy_btn})
    public void onViewClicked(View view) {
        final int id = view.getId();
        final SubCourseListActivity activity = SubCourseListActivity.this;
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.search_iv) {
            startActivity(new Intent(activity, SearchActivity.class));
        } else {
            // A user who is not logged in is sent to the login screen, and no order is built.
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(activity);
                return;
            }
            // Each course with isBuy 0 becomes one order line with quantity 1. A course with isBuy
            // 1 only sets hasPaid, and any other value does neither.
            boolean hasPaid = false;
            final ArrayList<OrderDetail.Data.Shop> shopList = new ArrayList<>();
            for (NewCourse course : adapter.getData()) {
                if (course.isBuy == 0) {
                    final OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                    shop.shopPrice = course.buyPrice;
                    shop.shopId = String.valueOf(course.id);
                    shop.shopName = course.name;
                    shop.shopUrl = course.coverImg;
                    shop.payNum = 1;
                    shopList.add(shop);
                }
                if (course.isBuy == 1) {
                    hasPaid = true;
                }
            }
            // If no course is bought, the unbought ones go with mode 4 and totalPrice. Otherwise
            // they go with mode 0 and price 0, or a toast appears when none remain. Example: isBuy
            // values 1, 0, 0 give two lines, sent with mode 0 and price 0.
            if (!hasPaid) {
                OrderSubmitCourseActivity.skip(activity, shopList, 4, title, totalPrice, shopId);
            } else {
                if (shopList.size() > 0) {
                    OrderSubmitCourseActivity.skip(
                            activity, shopList, 0, title, 0, shopId);
                } else {
                    ToastUtils.showShort(R.string.order_shop_one_key);
                }
            }
        }
    }

    private void loadMore() {
        // pageNum is the next page to request. It stays at most pageCount + 1, so once the last
        // page has loaded nothing more is fetched and load-more ends. While pageCount is still 0, no
        // request is made.
        if (pageNum <= pageCount) {
            loadCourses();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Builds a GET request for the current mode's path. On reply it fills the adapter, updates the
     * paging state, and shows the empty view or the error view when needed.
     */
    private void loadCourses() {
        // The default equals mode 1's path, so a `where` value outside 1 to 5 also loads it.
        String urlPath = "courseBanner/blocksCoursesAll";
        if (where == 1) {
            urlPath = "courseBanner/blocksCoursesAll";
        } else if (where == 2) {
            urlPath = "courseBanner/blockCourses";
        } else if (where == 3) {
            urlPath = "shopCourse/countryListCourse";
        } else if (where == 4) {
            urlPath = "shopCourse/erectListCourse";
        } else if (where == 5) {
            urlPath = "shopCourse/recordListCourse";
        }
        final Request.Builder builder =
                Request.Builder.create(urlPath).client(RConcise.inst().rClient("talbetra"));
        // Mode 2 sends blockId, modes 4 and 5 send page_num and page_size, and modes 1 and 3 send
        // no parameters.
        if (where == 2) {
            builder.addParam("blockId", blockId);
        } else if (where == 4 || where == 5) {
            builder.addParam("page_num", pageNum);
            builder.addParam("page_size", PAGE_SIZE);
        }
        builder.setActivity(this)
                .respStrListener(
                        new ReqResultListener() {
                            @Override
                            public void onSuccess(String content) {
                                // The error view is hidden for every reply that reaches onSuccess,
                                // before parsing; a bad code or an unparsable body can show it
                                // again below.
                                errorView.setVisibility(View.GONE);
                                try {
                                    final Gson gson = new Gson();
                                    final SubCourseList subCourseList =
                                            gson.fromJson(content, SubCourseList.class);
                                    // Only code 1 counts as success; any other code toasts the
                                    // server's msg.
                                    if (subCourseList.code == 1) {
                                        // A missing data array is treated as zero rows.
                                        final int courseSize =
                                                subCourseList.data == null
                                                        ? 0
                                                        : subCourseList.data.size();
                                        if (where == 4 || where == 5) {
                                            if (pageCount == 0) {
                                                pageCount = subCourseList.pageCount;
                                            }

                                            // Fewer than PAGE_SIZE rows marks the last page, and
                                            // loadMoreEnd gets true only on the first page.
                                            // Example: page 1 with 7 rows ends load-more, sets the
                                            // list and moves pageNum to 2, while page 3 with 10
                                            // rows completes, appends, and moves pageNum to 4.
                                            if (courseSize < PAGE_SIZE) {
                                                adapter.getLoadMoreModule()
                                                        .loadMoreEnd(pageNum == 1);
                                            } else {
                                                adapter.getLoadMoreModule().loadMoreComplete();
                                            }

                                            // Page 1 replaces the list and later pages append to
                                            // it. pageNum grows only when rows arrived, so an
                                            // empty page leaves it unchanged.
                                            if (courseSize > 0) {
                                                if (pageNum != 1) {
                                                    adapter.addData(subCourseList.data);
                                                } else {
                                                    adapter.setList(subCourseList.data);
                                                }
                                                pageNum++;
                                            }
                                        } else if (courseSize > 0) {
                                            adapter.setList(subCourseList.data);
                                            if (where == 2) {
                                                // The buy bar appears once at least one course is
                                                // unbought and has a non-zero price; nothing here
                                                // hides it again.
                                                boolean showBottom = false;
                                                for (NewCourse course : subCourseList.data) {
                                                    if (course.isBuy == 0
                                                            && course.buyPrice != 0) {
                                                        showBottom = true;
                                                        break;
                                                    }
                                                }
                                                if (showBottom) {
                                                    bottomFl.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        // The empty view shows for any empty reply in a non-paged
                                        // mode, or for an empty first page in a paged mode. An
                                        // empty later page only ends load-more.
                                        if (courseSize == 0
                                                && ((where != 4
                                                        && where != 5)
                                                        || pageNum == 1)) {
                                            errorView.showEmpty();
                                            errorView.setDescTxt(
                                                    getString(R.string.empty_course_view));
                                            errorView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ToastUtils.showLong(subCourseList.msg);
                                        // After page 1 an error only toasts and ends the load-more
                                        // as failed, so the rows already loaded stay visible.
                                        if (pageNum == 1) {
                                            errorView.showError();
                                            errorView.setVisibility(View.VISIBLE);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreFail();
                                        }
                                    }
                                } catch (final JsonSyntaxException e) {
                                    e.printStackTrace();
                                    // An unparsable body shows the error view and a toast only on
                                    // page 1, so rows from earlier pages stay on screen.
                                    if (pageNum == 1) {
                                        errorView.showError();
                                        errorView.setVisibility(View.VISIBLE);
                                        ToastUtils.showShort(R.string.prompt_error_req);
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e, String errorMsg) {
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                                if (where == 4 || where == 5) {
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String errorContent) {
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                                if (where == 4 || where == 5) {
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                            }
                        })
                .get();
    }

    /**
     * Asks the server for the shop's total price by shopId. On code 1 it overwrites totalPrice,
     * and on any failure it only logs, so the earlier value stays.
     */
    private void loadTotalPrice() {
        final Request.Builder builder =
                Request.Builder.create("courseBlock/shopBlockTotalPrice")
                        .client(RConcise.inst().rClient("talbetra"));
        builder.addParam("shopId", shopId);
        builder.setActivity(this)
                .respStrListener(
                        new ReqResultListener() {
                            @Override
                            public void onSuccess(String content) {
                                try {
                                    final Gson gson = new Gson();
                                    final TotalPrice price = gson.fromJson(content, TotalPrice.class);
                                    if (price.code == 1) {
                                        totalPrice = price.data.totalPrice;
                                    }
                                } catch (final JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Exception e, String errorMsg) {
                                LogUtils2.log(errorMsg);
                            }

                            @Override
                            public void onFailure(int statusCode, String errorContent) {
                                LogUtils2.log(errorContent);
                            }
                        })
                .get();
    }

    /**
     * This uses EventBus's default thread mode, so it runs on the thread that posted the event.
     * Reloading from page 1 refreshes the isBuy flags that the buy button reads.
     */
    @Subscribe
    public void paySuccess(PaySuccessEvent event) {
        onTry();
    }
}
