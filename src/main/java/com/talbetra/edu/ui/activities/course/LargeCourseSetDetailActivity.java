/*
 * Shows one course set as collapsible groups of courses, lets the user pick unbought courses, and
 * opens the order screen for the picked courses or for the whole set. The activity owns the screen
 * state. The nested CourseAdapter keeps a running price for the selected rows, and its update
 * methods post SetUpdateTotalEvent and CourseSetUpdateAllBtnEvent on EventBus. The activity's
 * subscriber methods then write those events into the total label and the select-all control. The
 * set price comes from the launching intent, or from a second request when the intent carries 0.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseSetUpdateAllBtnEvent;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.event.SetUpdateTotalEvent;
import com.talbetra.edu.model.CourseGroupItem;
import com.talbetra.edu.model.CourseSetLargeList;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.TotalPrice;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import app.course.adapter.CourseGroupProvider;
import app.course.adapter.CourseListProvider;
import app.image.NumberUtils;
import app.net.ReqResultListener;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class LargeCourseSetDetailActivity extends BaseActivity {
    private String title;
    /**
     * Sent as "blockId" when loading the course list; shopId is sent to the price request and
     * passed on to the order screen.
     */
    private int setId;
    private String shopId;

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    @BindView(R.id.buy_btn)
    public TextView buyBtn;
    @BindView(R.id.total_tv)
    public TextView totalTv;
    @BindView(R.id.settle_tv)
    public TextView settleTv;
    @BindView(R.id.all_tv)
    public TextView allTv;
    @BindView(R.id.bottom_fl)
    public FrameLayout bottomFl;

    private CourseAdapter adapter;
    /**
     * Price for ordering the whole set; 0 means unknown and makes onCreate request it.
     */
    private float totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_large_course_set_detail);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        Intent data = getIntent();
        setId = data.getIntExtra("setId", 0);
        shopId = data.getStringExtra("shopId");
        title = data.getStringExtra("title");
        // A missing extra reads as 0, which sends the screen down the loadTotalPrice path below.
        totalPrice = data.getFloatExtra("total_price", 0);
        titleTv.setText(title);
        // The sub-title carries the cancel label; it is only visible in edit mode, and clicking it
        // leaves edit mode.
        subTitleTv.setText(R.string.cancel);
        adapter = new CourseAdapter();
        courseRv.setAdapter(adapter);
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        loadCourseSets();
        // The total stays at "0" until a selection change posts or passes a SetUpdateTotalEvent.
        totalTv.setText(String.format(getString(R.string.total_label), "0"));
        EventBus.getDefault().register(this);
        // the set price is fetched only when the caller did not pass one
        if (totalPrice == 0) {
            loadTotalPrice();
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads; passing 0 as totalPrice makes the
     * opened screen fetch the set price itself.
     */
    public static void skip(int setId, String shopId, String title, float totalPrice, Context from) {
        Intent intent = new Intent(from, LargeCourseSetDetailActivity.class);
        intent.putExtra("setId", setId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("title", title);
        intent.putExtra("total_price", totalPrice);
        from.startActivity(intent);
    }

    /**
     * Builds one group node per returned group, with its courses as collapsed children. A code of
     * 1 with no groups shows the empty view; any other code, a parse failure or a request failure
     * shows the error view. The bottom bar is made visible when at least one course is unbought
     * and has a non-zero price, and nothing here hides it again.
     */
    private void loadCourseSets() {
        Request.Builder requestBuilder = Request.Builder.create("courseBanner/blockCourses")
                .client(RConcise.inst().rClient("talbetra"));
        requestBuilder.addParam("blockId", setId);
        requestBuilder.setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden first so that a successful retry clears an earlier error; the
                        // branches below show it again for empty or failing results.
                        errorView.setVisibility(View.GONE);
                        try {
                            CourseSetLargeList result = new Gson().fromJson(response, CourseSetLargeList.class);
                            if (result.code == 1) {
                                // A null data list counts as empty.
                                if ((result.data == null ? 0 : result.data.size()) == 0) {
                                    errorView.showEmpty();
                                    errorView.setDescTxt(getString(R.string.empty_course_view));
                                    errorView.setVisibility(View.VISIBLE);
                                } else {
                                    ArrayList<BaseNode> groupItems = new ArrayList<>();
                                    for (CourseSetLargeList.Group group : result.data) {
                                        CourseGroupItem groupItem = new CourseGroupItem(group.title);
                                        // Groups with no courses are still added, as headers
                                        // without children.
                                        if (group.groupList != null && group.groupList.size() > 0) {
                                            groupItem.subItems.addAll(group.groupList);
                                            groupItem.setExpanded(false);
                                            for (NewCourse course : group.groupList) {
                                                if (course.isBuy == 1) {
                                                    // boughtNum lets updateAllBtnState count only
                                                    // selectable children; for example, a group of 5
                                                    // with 2 bought counts as fully selected at
                                                    // selectedNum 3.
                                                    groupItem.boughtNum++;
                                                }
                                                if (course.isBuy == 0 && course.buyPrice != 0) {
                                                    bottomFl.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        groupItems.add(groupItem);
                                    }
                                    adapter.setNewInstance(groupItems);
                                }

                            } else {
                                // Any code other than 1 shows the server's message and then the
                                // error view.
                                ToastUtils.showShort(result.msg);
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_req);
                        }
                    }

                    @Override
                    public void onError(Exception ex, String message) {
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                })
                .get();
    }

    /**
     * Stores the set price only when the response code is 1. Errors, failed statuses and parse
     * failures keep the current value.
     */
    private void loadTotalPrice() {
        final Request.Builder requestBuilder = Request.Builder.create("courseBlock/shopBlockTotalPrice")
                .client(RConcise.inst().rClient("talbetra"));
        requestBuilder.addParam("shopId", shopId);
        requestBuilder.setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    final TotalPrice temp = new Gson().fromJson(response, TotalPrice.class);
                    if (temp.code == 1) {
                        // Assigned asynchronously, so a settle before this arrives still uses the
                        // value read from the intent.
                        totalPrice = temp.data.totalPrice;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception ex, String message) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        }).get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this activity, so no event reaches it after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTry() {
        loadCourseSets();
    }

    @OnClick({R.id.sub_title_tv, R.id.buy_btn, R.id.back_iv, R.id.settle_tv, R.id.all_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.buy_btn) {
            // Every row is rebound after the flag changes so it can reflect the new mode; the
            // activity's bottom bar is switched to match.
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
            setEditMode(true);
        } else if (id == R.id.sub_title_tv) {
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            setEditMode(false);
        } else if (id == R.id.settle_tv) {
            // When not logged in, the login screen is opened and the method returns, so the order
            // screen is not opened.
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(this);
                return;
            }
            // Set by any bought course in any group, whether it is selected or not.
            boolean containsBought = false;
            ArrayList<OrderDetail.Data.Shop> shops = new ArrayList<>();
            for (BaseNode group : adapter.getData()) {
                if (group instanceof CourseGroupItem) {
                    CourseGroupItem groupItem = (CourseGroupItem) group;
                    for (BaseNode child : groupItem.subItems) {
                        NewCourse course = (NewCourse) child;
                        // Only selected, unbought courses become order lines, each with quantity 1
                        // and its own price; two selected courses at 30 and 20 give two lines.
                        if (course.isSelected && course.isBuy == 0) {
                            OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                            shop.shopPrice = course.buyPrice;
                            shop.shopId = String.valueOf(course.id);
                            shop.shopName = course.name;
                            shop.shopUrl = course.coverImg;
                            shop.payNum = 1;
                            shops.add(shop);
                        }
                        if (course.isBuy == 1) {
                            containsBought = true;
                        }
                    }
                }
            }
            // the whole set is ordered at the set price only when none of its courses is bought yet
            if (allTv.isSelected()) {
                if (!containsBought) {
                    OrderSubmitCourseActivity.skip(LargeCourseSetDetailActivity.this, shops, 4, title, totalPrice, shopId);
                } else {
                    // When select-all is on but something is already bought, this falls back to
                    // the same per-course order as the branch below.
                    if (shops.size() > 0) {
                        OrderSubmitCourseActivity.skip(LargeCourseSetDetailActivity.this, shops, 0, title, 0, shopId);
                    } else {
                        ToastUtils.showShort(R.string.order_shop_hint);
                    }
                }
            } else {
                if (shops.size() > 0) {
                    OrderSubmitCourseActivity.skip(LargeCourseSetDetailActivity.this, shops, 0, title, 0, shopId);
                } else {
                    ToastUtils.showShort(R.string.order_shop_hint);
                }
            }

        } else {
            // Only all_tv is left among the bound ids, so this branch toggles select-all and
            // applies it to every row.
            allTv.setSelected(!allTv.isSelected());
            refreshSelection();
        }
    }

    /**
     * Swaps the bottom controls: the buy button shows outside edit mode, while select-all, settle,
     * total and cancel show only inside it.
     */
    private void setEditMode(boolean editMode) {
        buyBtn.setVisibility(editMode ? View.GONE : View.VISIBLE);
        allTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        settleTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        totalTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        subTitleTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the adapter total from zero. Each group and each unbought child takes the
     * select-all state, and each newly selected child adds its price without posting. The result
     * is then applied once. For example, unbought courses at 10 and 15 plus a bought one at 20
     * give 25 with select-all on and 0 with it off.
     */
    private void refreshSelection() {
        allTv.setCompoundDrawablesWithIntrinsicBounds(allTv.isSelected() ? R.drawable.ic_radio_s : R.drawable.ic_radio_d, 0, 0, 0);
        adapter.setTotalPrice(0);
        for (BaseNode course : adapter.getData()) {
            if (course instanceof CourseGroupItem) {
                CourseGroupItem groupItem = (CourseGroupItem) course;
                groupItem.isSelected = allTv.isSelected();
                for (BaseNode child : groupItem.subItems) {
                    NewCourse course0 = (NewCourse) child;
                    // The assignment sits inside the condition, so a bought course keeps its own
                    // isSelected (the && stops first). A price is added only when the new state is
                    // selected.
                    if (course0.isBuy == 0 && (course0.isSelected = groupItem.isSelected)) {
                        adapter.updatePriceForCourse(course0, true, false);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Calls the subscriber directly instead of posting, so the label updates at once on this
        // thread.
        updateTotalEvent(new SetUpdateTotalEvent(adapter.getTotalPrice()));
    }

    @Subscribe
    public void updateTotalEvent(SetUpdateTotalEvent event) {
        totalTv.setText(String.format(getString(R.string.total_label), NumberUtils.format(event.total)));
    }

    @Subscribe
    public void paySuccess(PaySuccessEvent test) {
        // A completed payment reloads the list so that newly bought courses show as bought.
        onTry();
    }

    @Subscribe
    public void updateAllBtnEvent(CourseSetUpdateAllBtnEvent event) {
        // Updates only the control and its icon; unlike a click, it leaves the rows and the total
        // unchanged.
        allTv.setSelected(event.isAll);
        allTv.setCompoundDrawablesWithIntrinsicBounds(allTv.isSelected() ? R.drawable.ic_radio_s : R.drawable.ic_radio_d, 0, 0, 0);
    }

    /**
     * Node adapter with a group provider and a course provider that both receive this adapter; it
     * holds the running total of selected prices and the edit flag.
     */
    public static class CourseAdapter extends BaseNodeAdapter {
        public float totalPrice;
        public boolean editMode;

        public CourseAdapter() {
            // Starts with no data; the list arrives through setNewInstance after loading.
            super(null);
            addNodeProvider(new CourseGroupProvider(this));
            addNodeProvider(new CourseListProvider(this));
        }

        // 1: group header, 2: course row
        @Override
        public int getItemType(@NotNull List<? extends BaseNode> data, int position) {
            BaseNode entity = data.get(position);
            if (entity instanceof CourseGroupItem) {
                return 1;
            } else if (entity instanceof NewCourse) {
                return 2;
            }
            // Any other node type returns -1.
            return -1;
        }

        /**
         * Posts false at the first group with children whose selectedNum differs from its
         * selectable count (children minus bought). Otherwise it posts true, which includes the
         * case where no group has children.
         */
        public void updateAllBtnState() {
            for (BaseNode item : getData()) {
                if (item instanceof CourseGroupItem) {
                    CourseGroupItem groupItem = (CourseGroupItem) item;
                    if (groupItem.hasChild() && groupItem.selectedNum != groupItem.subItems.size() - groupItem.boughtNum) {
                        EventBus.getDefault().post(new CourseSetUpdateAllBtnEvent(false));
                        return;
                    }
                }
            }
            EventBus.getDefault().post(new CourseSetUpdateAllBtnEvent(true));
        }

        /**
         * Recomputes from scratch by adding buyPrice over every selected child in every group,
         * bought ones included if they are selected, then posts the result.
         */
        public void updateTotalPrice() {
            totalPrice = 0;
            for (BaseNode item : getData()) {
                if (item instanceof CourseGroupItem) {
                    CourseGroupItem groupItem = (CourseGroupItem) item;
                    List<BaseNode> children = groupItem.subItems;
                    if (children != null && children.size() > 0) {
                        for (BaseNode childItem : children) {
                            NewCourse course = (NewCourse) childItem;
                            if (course.isSelected) {
                                totalPrice = NumberUtils.add(String.valueOf(course.buyPrice), String.valueOf(totalPrice));
                            }
                        }
                    }
                }
            }
            EventBus.getDefault().post(new SetUpdateTotalEvent(totalPrice));
        }

        /**
         * Adjusts the total by one course. Passing isPost false lets a caller batch several
         * changes and post once, as refreshSelection does.
         */
        public void updatePriceForCourse(NewCourse course, boolean isAdd, boolean isPost) {
            if (isAdd) {
                totalPrice = NumberUtils.add(String.valueOf(course.buyPrice), String.valueOf(totalPrice));
            } else {
                totalPrice = NumberUtils.subtract(String.valueOf(totalPrice), String.valueOf(course.buyPrice));
            }
            if (isPost) {
                EventBus.getDefault().post(new SetUpdateTotalEvent(totalPrice));
            }
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
