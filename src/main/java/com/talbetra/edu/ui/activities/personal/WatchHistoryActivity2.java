/*
 * Shows a paged list of watched courses loaded from courseTime/newGetCourseHisList, and lets the
 * user select and delete entries. On the first page, the today, yesterday and earlier lists are
 * grouped under header rows. onCreate binds the views and builds the adapter in initViews;
 * requestHistoryPage then feeds each response to populateList, and the adapter's load-more
 * callback asks for the next page. Edit mode, toggled by onClick, makes rows checkable, and row
 * taps and the select-all toggle keep each row's isCheck flag, the toggle and the delete button in
 * step. A "Delete" HandleDialogEvent received over EventBus makes onHandleDialogDelete call
 * courseTime/delCourseHis and then prune checked rows and headers left empty, while a plain row
 * tap opens the course through courseDetail.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HandleDialogEvent;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.NewHistoryList;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import app.net.ReqResultListener;
import app.course.adapter.HistoryAdapter;
import app.dialog.CommonDialog;
import app.loadmore.LoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchHistoryActivity2 extends BaseActivity {
    /**
     * Sent as the page size, and used by populateList as the threshold: fewer rows than this in
     * the earlier list ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.watch_history_back)
    public ImageView watchHistoryBack;
    @BindView(R.id.watch_history_edit)
    public TextView watchHistoryEdit;
    @BindView(R.id.history_list)
    public RecyclerView historyListRV;
    @BindView(R.id.empty_history)
    public LinearLayout emptyHistory;
    @BindView(R.id.checked_all)
    public ToggleButton checkedAll;
    @BindView(R.id.select_tv)
    public TextView selectTv;
    @BindView(R.id.delete_checked_course)
    public Button deleteCheckedCourse;
    @BindView(R.id.edit_panel)
    public LinearLayout editPanel;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    private HistoryAdapter adapter;

    private List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();

    /**
     * Page index sent with each request, starting at 0. populateList increments it only on code 0
     * with non-null data, so a page that failed is requested again with the same number.
     */
    private int pageNum = 0;

    private CommonDialog confirmDialog;

    /**
     * True while the edit panel is shown and rows are checkable; set by onClick and reset after a
     * delete attempt.
     */
    private boolean editing;
    /**
     * Placeholder inflated in initViews and installed as the adapter's empty view only when the
     * first page or a deletion leaves no rows.
     */
    private View emptyView;
    private List<NewHistoryList.DataBean.CourseBean> courseList;
    /**
     * Latest parsed page; the row-child click handler reads its today, yesterday and earlier
     * totals for its log line.
     */
    private NewHistoryList historyData;
    private NewHistoryList cachedHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_watch_history);
        unbinder = ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy and is what lets
        // onHandleDialogDelete receive events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // One dialog instance is reused for every delete and is shown by onClick1.
        confirmDialog = new CommonDialog(null, "清除已选中的观看历史记录吗？");
        progressBar.setIndeterminate(false);
        initViews();
        // The first request goes out with pageNum 0.
        requestHistoryPage();
    }

    private void requestHistoryPage() {
        // Only onSuccess is overridden, so errors and failures on this request go to the
        // listener's default handling.
        Request.Builder.create("courseTime/newGetCourseHisList")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", PAGE_SIZE)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            historyData = new Gson().fromJson(response, NewHistoryList.class);
                            populateList(historyData);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                        // Load-more is re-enabled even when parsing failed, so a later scroll
                        // retries the same pageNum.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                })
                .get();
    }

    private void initViews() {

        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve while it stays out of the hierarchy until setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) historyListRV.getParent(), false);
        ImageView noIv = emptyView.findViewById(R.id.no_iv);
        TextView noTv = emptyView.findViewById(R.id.no_tv);

        noIv.setBackgroundResource(R.drawable.bg_noviewinghistory);
        noTv.setText("您暂时还没有观看记录哦～");

        checkedAll.setChecked(false);
        checkedAll.setOnClickListener((View view) -> onCheckAllClicked(view));

        LinearLayoutManager manager = new LinearLayoutManager(this);

        adapter = new HistoryAdapter(new ArrayList<>());
        // The load-more callback fires once the list is scrolled within three rows of its end.
        adapter.getLoadMoreModule().setPreLoadNumber(3);

        historyListRV.setAdapter(adapter);
        historyListRV.setLayoutManager(manager);

        // The loading layout acts as the empty view until the first response; populateList
        // switches to emptyView only if that page yields no rows.
        adapter.setEmptyView(R.layout.loading_view);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                WatchHistoryActivity2.this.onLoadMoreRequested();
            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Flips the tapped row's check flag, then recounts the selection over all adapter
                // rows.
                NewHistoryList.DataBean.CourseBean itemBean = (NewHistoryList.DataBean.CourseBean) adapter.getItem(position);
                itemBean.isCheck = !itemBean.isCheck;
                adapter.notifyItemChanged(position);

                int courseCounter = 0;
                int tempcounter = 0;

                // headers (type 1) are not selectable, so they are counted apart
                for (NewHistoryList.DataBean.CourseBean datum : WatchHistoryActivity2.this.adapter.getData()) {
                    if (datum.type != 1) {
                        if (datum.isCheck == true) {
                            courseCounter++;
                        }
                    }
                    if (datum.type == 1) {
                        tempcounter++;
                    }
                }
                LogUtils.e(courseCounter, tempcounter, WatchHistoryActivity2.this.adapter.getData().size(), historyData.data.today.size(),
                        historyData.data.yesterday.size(), historyData.data.than.pageInfo.total);
                // Select-all turns on only when every non-header row is checked; for example, 2
                // headers and 5 courses with all 5 checked gives 5 == 7 - 2.
                if (courseCounter == WatchHistoryActivity2.this.adapter.getData().size() - tempcounter) {
                    WatchHistoryActivity2.this.checkedAll.setChecked(true);
                    WatchHistoryActivity2.this.selectTv.setText("取消全选");
                } else {
                    WatchHistoryActivity2.this.checkedAll.setChecked(false);
                    WatchHistoryActivity2.this.selectTv.setText("全选");
                }

                // The loop returns at the first checked row with delete enabled, so the button
                // ends disabled only when no row is checked; with no rows it keeps its previous
                // state.
                for (NewHistoryList.DataBean.CourseBean item : WatchHistoryActivity2.this.adapter.getData()) {
                    if (item.isCheck) {
                        deleteCheckedCourse.setEnabled(true);
                        return;
                    }
                    deleteCheckedCourse.setEnabled(false);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewHistoryList.DataBean.CourseBean itemBean = (NewHistoryList.DataBean.CourseBean) adapter.getItem(position);
                // A plain tap, as opposed to a child-view tap, opens the course screen for that
                // row.
                WatchHistoryActivity2.courseDetail(WatchHistoryActivity2.this, itemBean);
            }
        });
    }

    /**
     * By the time this runs the ToggleButton has already flipped itself, so isChecked gives the
     * new state. That state is copied to every row, headers included, and the whole list is
     * redrawn.
     */
    private void onCheckAllClicked(View view) {
        {
            if (WatchHistoryActivity2.this.checkedAll.isChecked()) {
                deleteCheckedCourse.setEnabled(true);
                WatchHistoryActivity2.this.checkedAll.setChecked(true);
                WatchHistoryActivity2.this.selectTv.setText("取消全选");
            } else {
                deleteCheckedCourse.setEnabled(false);
                WatchHistoryActivity2.this.checkedAll.setChecked(false);
                WatchHistoryActivity2.this.selectTv.setText("全选");
            }
            for (NewHistoryList.DataBean.CourseBean datum : WatchHistoryActivity2.this.adapter.getData()) {
                datum.isCheck = checkedAll.isChecked();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With code 0 and data present, pageNum is advanced first. When it becomes 1, the list is
     * rebuilt from sections; on later pages only than.pageInfo.list is appended, because only that
     * list is paged.
     */
    private void populateList(NewHistoryList data) {
        int total = 0;
        if (data.code == 0) {
            if (data.data == null) {
                return;
            }
            pageNum += 1;
            // Only the earlier list counts toward the page-size check: a first page with 3 today
            // rows and 20 earlier rows gives total 20, so load-more stays open.
            total = data.data.than.pageInfo.list == null ? 0 : data.data.than.pageInfo.list.size();
            courseList = new ArrayList<>();
            if (pageNum > 1) {
                LogUtils.e(data.data.than.pageInfo.list.size());
                courseList.addAll(data.data.than.pageInfo.list);
                for (NewHistoryList.DataBean.CourseBean datum : courseList) {
                    // Appended rows take the select-all state, so select-all stays accurate when a
                    // page arrives while everything is checked.
                    datum.isCheck = checkedAll.isChecked();
                }
                adapter.addData(courseList);
            } else {

                // Each non-empty section gets a header row of type 1 followed by its rows, tagged
                // isType 1, 2 or 3 so that onHandleDialogDelete can count what is left per
                // section.
                if (data.data.today.size() > 0) {
                    NewHistoryList.DataBean.CourseBean todayHeaderBean = new NewHistoryList.DataBean.CourseBean();
                    todayHeaderBean.type = 1;
                    todayHeaderBean.header = "今天";
                    todayHeaderBean.isShow = true;
                    courseList.add(todayHeaderBean);
                    for (NewHistoryList.DataBean.CourseBean datum : data.data.today) {
                        datum.isType = 1;
                    }
                    courseList.addAll(data.data.today);
                }

                if (data.data.yesterday.size() > 0) {
                    NewHistoryList.DataBean.CourseBean yesterdayHeaderBean = new NewHistoryList.DataBean.CourseBean();
                    yesterdayHeaderBean.type = 1;
                    yesterdayHeaderBean.header = "昨天";
                    yesterdayHeaderBean.isShow = true;
                    courseList.add(yesterdayHeaderBean);
                    for (NewHistoryList.DataBean.CourseBean datum : data.data.yesterday) {
                        datum.isType = 2;
                    }
                    courseList.addAll(data.data.yesterday);
                }

                if (data.data.than.pageInfo.list != null && data.data.than.pageInfo.list.size() > 0) {
                    NewHistoryList.DataBean.CourseBean earlyHeaderBean = new NewHistoryList.DataBean.CourseBean();
                    earlyHeaderBean.type = 1;
                    earlyHeaderBean.header = "更早";
                    earlyHeaderBean.isShow = true;
                    courseList.add(earlyHeaderBean);
                    for (NewHistoryList.DataBean.CourseBean datum : data.data.than.pageInfo.list) {
                        datum.isType = 3;
                    }
                    courseList.addAll(data.data.than.pageInfo.list);
                }

                // First-page rows also start with the current select-all state.
                for (NewHistoryList.DataBean.CourseBean datum : courseList) {
                    datum.isCheck = checkedAll.isChecked();
                }
                // When all three lists are empty, the loading view is replaced by emptyView before
                // the empty list is set.
                if (courseList.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
                adapter.setList(courseList);
            }
        }
        // This branch is also reached when code is non-zero, with total still 0, so load-more
        // ends. The early return for null data skips it.
        if (total < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @OnClick(R.id.watch_history_back)
    public void onClick2() {
        finish();
    }

    @OnClick(R.id.watch_history_edit)
    public void onClick() {

        // Leaving edit mode hides the panel and disables delete but keeps the rows' check flags.
        if (editing) {
            editing = false;
            watchHistoryEdit.setText("编辑");
            editPanel.setVisibility(View.GONE);
            deleteCheckedCourse.setEnabled(false);
        } else {
            editing = true;
            watchHistoryEdit.setText("取消");
            editPanel.setVisibility(View.VISIBLE);
            // Entering edit mode clears earlier checks, so a selection always starts empty.
            for (NewHistoryList.DataBean.CourseBean datum : adapter.getData()) {
                datum.isCheck = false;
            }
            checkedAll.setChecked(false);
            adapter.notifyDataSetChanged();
        }
        // Both branches reset select-all and tell the adapter whether rows show as checkable.
        checkedAll.setChecked(false);
        adapter.setCheckable(editing);
    }

    @OnClick(R.id.delete_checked_course)
    public void onClick1() {

        // This only opens the dialog; the request is sent when onHandleDialogDelete receives the
        // dialog's event.
        confirmDialog.show(getSupportFragmentManager(), "COMMON");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleDialogDelete(final HandleDialogEvent event) {

        // The spinner is shown for any event and is hidden by the request's callbacks.
        progressBar.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();

        // Only the "Delete" event sends the request.
        if (event.event.equals("Delete")) {
            for (NewHistoryList.DataBean.CourseBean datum : adapter.getData()) {

                // Checked ids are each prefixed with a comma: ids 7 and 9 give ",7,9", which is
                // sent as hisId.
                if (datum.isCheck == true) {
                    builder.append(",");
                    builder.append(datum.id);
                }
            }
            LogUtils.e(builder);
            Request.Builder.create("courseTime/delCourseHis")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("hisId", builder)
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            progressBar.setVisibility(View.INVISIBLE);
                            try {
                                // A refused delete keeps the rows and their checks.
                                JavaResponse javaResponse = new Gson().fromJson(response, JavaResponse.class);
                                // A non-zero code shows the server message and leaves the list,
                                // the selection and edit mode untouched.
                                if (javaResponse.code != 0) {
                                    ToastUtils.showShort(javaResponse.msg);
                                    return;
                                }

                                // Removing through the iterator of the adapter's own data list
                                // shrinks it in place; the notify call re-renders the list.
                                for (Iterator<NewHistoryList.DataBean.CourseBean> iterator
                                     = adapter.getData().iterator(); iterator.hasNext(); ) {
                                    NewHistoryList.DataBean.CourseBean value = iterator.next();
                                    if (value.isCheck) {
                                        iterator.remove();
                                        adapter.notifyDataSetChanged();
                                    }

                                }

                                // Remaining rows are counted per section through the isType set in
                                // populateList; header rows are not given an isType there.
                                int todayCount = 0;
                                int yesterdayCount = 0;
                                int CountOfEarly = 0;
                                for (NewHistoryList.DataBean.CourseBean datum : adapter.getData()) {
                                    switch (datum.isType) {
                                        case 1:
                                            todayCount = todayCount + 1;
                                            break;
                                        case 2:
                                            yesterdayCount = yesterdayCount + 1;
                                            break;
                                        case 3:
                                            CountOfEarly = CountOfEarly + 1;
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // drop the header of every section that has become empty
                                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                                    // Walking backwards keeps removeAt from shifting the indexes
                                    // still to be visited.
                                    NewHistoryList.DataBean.CourseBean datum = adapter.getData().get(i);
                                    if (todayCount == 0 && datum.type == 1 && datum.header.equals("今天")) {
                                        adapter.removeAt(i);
                                    }
                                    if (yesterdayCount == 0 && datum.type == 1 && datum.header.equals("昨天")) {
                                        adapter.removeAt(i);
                                    }
                                    if (CountOfEarly == 0 && datum.type == 1 && datum.header.equals("更早")) {
                                        adapter.removeAt(i);
                                    }
                                }
                                // Once the last row and its header are gone, emptyView takes the
                                // place of the list.
                                if (adapter.getData().size() == 0) {

                                    adapter.setEmptyView(emptyView);
                                }

                                // A successful delete leaves edit mode as the exit branch of
                                // onClick does, and also clears select-all and disables delete.
                                editing = false;
                                watchHistoryEdit.setText("编辑");
                                editPanel.setVisibility(View.GONE);
                                adapter.setCheckable(editing);
                                checkedAll.setChecked(false);
                                ToastUtils.showShort("删除成功");

                                deleteCheckedCourse.setEnabled(false);
                            } catch (JsonSyntaxException e) {
                                ToastUtils.showShort(R.string.prompt_error_data);
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(Exception error, String content) {
                            super.onError(error, content);
                            // On error or failure the spinner is hidden and the edit button and
                            // panel revert, while rows keep their check flags and checkable state.
                            progressBar.setVisibility(View.INVISIBLE);
                            editing = false;
                            watchHistoryEdit.setText("编辑");
                            editPanel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            super.onFailure(statusCode, error_msg);
                            progressBar.setVisibility(View.INVISIBLE);
                            editing = false;
                            watchHistoryEdit.setText("编辑");
                            editPanel.setVisibility(View.GONE);
                        }
                    })
                    .get();
        }
    }

    /**
     * Called by the adapter's load-more listener; it repeats the request with the current pageNum.
     */
    public void onLoadMoreRequested() {
        requestHistoryPage();
    }

    /**
     * Static so other screens can reuse it. setActivity casts the context to BaseActivity, so
     * callers must pass one or the cast throws.
     */
    public static void courseDetail(Context context, NewHistoryList.DataBean.CourseBean listBean) {

        Request.Builder.create("course_cache/info")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(listBean.courseId)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CourseIntro intro = new Gson().fromJson(response, CourseIntro.class);
                            // Gson returns null for an empty body, in which case nothing opens.
                            if (intro != null) {
                                // A liveStatus of "1" opens the live screen, which needs
                                // house.channelId; if house is missing, an error toast shows
                                // instead. Any other status, or a null lesson, opens the replay
                                // screen with the row's length, lesson id and lesson name.
                                if (intro.lesson != null && "1".equals(intro.lesson.liveStatus)) {
                                    if (intro.house == null) {
                                        ToastUtils.showShort(R.string.prompt_error_data);
                                        return;
                                    }
                                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                                    intent.putExtra("course_id", listBean.courseId);
                                    intent.putExtra("channel_id", intro.house.channelId);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, ReplayDetailActivity.class);
                                    intent.putExtra("course_id", listBean.courseId);
                                    intent.putExtra("timeLen", listBean.timeLength);
                                    intent.putExtra("lesson_id", listBean.lessonId);
                                    intent.putExtra("lesson_name", listBean.lessonName);
                                    context.startActivity(intent);
                                }

                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception error, String content) {
                        super.onError(error, content);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        super.onFailure(statusCode, error_msg);
                    }
                })
                .get();
    }

}
