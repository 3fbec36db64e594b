/*
 * Shows the user's watch history as a paged list split into today, yesterday and earlier sections,
 * with an edit mode for checking and deleting entries. Each onResume resets to page 1 and calls
 * loadHistory; page 1 rebuilds the list with header rows, while later pages are appended to the
 * adapter. The scroll listener asks for more by posting a PageEvent on EventBus, which this
 * activity handles itself. EnableHistoryDeleteEvent updates the delete button and the select-all
 * toggle, and HandleDialogEvent sends the checked ids to the delete endpoint and reloads on
 * success.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.EnableHistoryDeleteEvent;
import com.talbetra.edu.event.HandleDialogEvent;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.NewHistoryList;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.HistoryCourseAdapter;
import app.dialog.CommonDialog;
import app.image.NumberUtils;
import app.net.ReqResultListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchHistoryActivity extends BaseActivity {
  @BindView(R.id.watch_history_back)
  public ImageView watchHistoryBack;
  @BindView(R.id.watch_history_edit)
  public TextView watchHistoryEdit;
  @BindView(R.id.history_list)
  public RecyclerView historyList;
  @BindView(R.id.edit_panel)
  public LinearLayout editPanel;
  @BindView(R.id.checked_all)
  public ToggleButton checkedAll;
  @BindView(R.id.delete_checked_course)
  public Button deleteCheckedCourse;
  @BindView(R.id.empty_history)
  public LinearLayout emptyHistory;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.select_tv)
  public TextView selectTv;

  private Context context;
  private List<NewHistoryList.DataBean.CourseBean> courseList;
  /**
   * Scroll pagination state: previousTotal is the item count last seen when paging was re-armed,
   * and loading blocks new page requests until the count grows past it.
   */
  private int totalItemCount = 0;
  private int visibleItemCount;
  private int firstVisibleItem;
  private int previousTotal = 0;
  /**
   * Starts true, so the first scroll only records the current count and does not request a page.
   */
  private boolean loading = true;
  private int pageNum = 1;
  private boolean editMode;
  private HistoryCourseAdapter adapter;
  private boolean allChecked = false;
  private CommonDialog confirmDialog;
  private NewHistoryList historyData;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_watch_history);
    // Views are bound and the EventBus subscriber registered before super.onCreate; setupList
    // below needs the bound views.
    unbinder = ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    super.onCreate(savedInstanceState);
    context = getApplicationContext();
    courseList = new ArrayList<>();
    // courseList must exist first because the adapter is built around it.
    setupList();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Balances the registration in onCreate; no events reach this activity after this call.
    EventBus.getDefault().unregister(this);
  }

  @OnClick({R.id.watch_history_back, R.id.watch_history_edit, R.id.delete_checked_course})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.watch_history_back:
        finish();
        break;
      // Entering edit mode passes false to setAllChecked and leaving passes true; the select-all
      // toggle is reset to unchecked either way.
      case R.id.watch_history_edit:
        if (editMode) {
          editMode = false;
          watchHistoryEdit.setText("编辑");
          editPanel.setVisibility(View.GONE);
        } else {
          editMode = true;
          watchHistoryEdit.setText("取消");
          editPanel.setVisibility(View.VISIBLE);
        }
        adapter.setClickLocked(editMode);
        adapter.setAllChecked(!editMode);
        adapter.setSelectMode(editMode);
        checkedAll.setChecked(false);
        break;
      case R.id.delete_checked_course:
        // Only shows the confirmation; the deletion runs when a HandleDialogEvent arrives.
        confirmDialog.show(getSupportFragmentManager(), "COMMON");
        break;
    }
  }

  /**
   * Carries the page number that the scroll listener asks for; it is an inner class, so each
   * instance holds a reference to this activity.
   */
  public class PageEvent {
    private int page;

    public PageEvent(int page) {
      this.page = page;
    }

    public int getPage() {
      return page;
    }
  }

  /**
   * Posted from the scroll listener with EventBus's default posting thread mode, so this runs at
   * once, on the same thread.
   */
  @Subscribe
  public void handleOrderListPagination(PageEvent event) {
    pageNum = event.getPage();
    loadHistory();
  }

  /**
   * Requests page pageNum in pages of 10; the response is handled in onSuccess below.
   */
  private void loadHistory() {
    progressBar.setVisibility(View.VISIBLE);
    Request.Builder.create("courseTime/newGetCourseHisList")
        .client(RConcise.inst().rClient("talbetra"))
        .addParam("pageNum", pageNum)
        .addParam("pageSize", "10")
        .setActivity(this)
        .respStrListener(new ReqResultListener() {
          @RequiresApi(api = Build.VERSION_CODES.N)
          @Override
          public void onSuccess(String result) {
            LogUtils.e(result);
            progressBar.setVisibility(View.GONE);
            try {
              historyData = new Gson().fromJson(result, NewHistoryList.class);
              if (historyData.code == 0) {
                // New rows copy the select-all state, so rows loaded while everything is checked
                // also show as checked.
                for (int i = 0; i < historyData.data.than.pageInfo.list.size(); i++) {
                  historyData.data.than.pageInfo.list.get(i).isCheck = checkedAll.isChecked();
                }
                if (pageNum > 1) {
                  // Rows are appended only when the page has any and pageNum is within the
                  // server's page-number list; for example, with 3 page numbers, pageNum 4 appends
                  // nothing.
                  if (historyData.data.than.pageInfo.list.size() > 0 && pageNum <= historyData.data.than.pageInfo.navigatepageNums.size()) {
                    adapter.appendCourses(historyData.data.than.pageInfo.list);
                    adapter.notifyDataSetChanged();
                  }
                } else {
                  // The first page rebuilds the whole list, section headers included
                  courseList.clear();
                  // Resetting to 0 lets the scroll listener compare against the rebuilt list
                  // instead of an earlier, longer one.
                  previousTotal = 0;
                  // Each non-empty section is added as a header row of type 1 followed by its
                  // courses; the earlier section takes only the first page of its list.
                  if (historyData.data.today.size() > 0) {
                    NewHistoryList.DataBean.CourseBean course = new NewHistoryList.DataBean.CourseBean();
                    course.type = 1;
                    course.header = "今天";
                    courseList.add(course);
                    courseList.addAll(historyData.data.today);
                    adapter.notifyDataSetChanged();
                  }
                  if (historyData.data.yesterday.size() > 0) {
                    NewHistoryList.DataBean.CourseBean course = new NewHistoryList.DataBean.CourseBean();
                    course.type = 1;
                    course.header = "昨天";
                    courseList.add(course);
                    courseList.addAll(historyData.data.yesterday);
                    adapter.notifyDataSetChanged();
                  }
                  if (historyData.data.than.pageInfo.list.size() > 0) {
                    NewHistoryList.DataBean.CourseBean course = new NewHistoryList.DataBean.CourseBean();
                    course.type = 1;
                    course.header = "更早";
                    courseList.add(course);
                    courseList.addAll(historyData.data.than.pageInfo.list);
                    adapter.notifyDataSetChanged();
                  }
                  // When all three sections are empty, the list and the edit controls are hidden
                  // and the empty view is shown.
                  if (courseList.size() > 0) {
                    adapter.setCourseList(courseList);
                    adapter.notifyDataSetChanged();
                  } else {
                    watchHistoryEdit.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    editPanel.setVisibility(View.GONE);
                    emptyHistory.setVisibility(View.VISIBLE);
                  }
                }
              }
            } catch (JsonSyntaxException ex) {
              // On malformed JSON the progress bar is already hidden; the current list stays as it
              // was.
              ToastUtils.showShort(R.string.prompt_error_data);
              ex.printStackTrace();
            }
          }
        }).get();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume reloads from the first page, rebuilding the whole list.
    pageNum = 1;
    loadHistory();
  }

  private void setupList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    historyList.setLayoutManager(layoutManager);
    adapter = new HistoryCourseAdapter(R.layout.item_video_history, courseList);
    // Must come before setAdapter, since RecyclerView refuses to change stable-id mode once the
    // adapter has observers.
    adapter.setHasStableIds(true);
    historyList.setAdapter(adapter);
    ((SimpleItemAnimator) Objects.requireNonNull(historyList.getItemAnimator())).setSupportsChangeAnimations(false);
    confirmDialog = new CommonDialog(null, "清除已选中的观看历史记录吗？");
    progressBar.setIndeterminate(false);
    editMode = false;
    historyList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first row gets 10dp above it and every row gets 10dp below, so rows sit 10dp apart.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = NumberUtils.dp2px(context, 10);
        }
        outRect.bottom = NumberUtils.dp2px(context, 10);
      }

      @Override
      public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }
    });
    checkedAll.setOnClickListener(v -> toggleSelectAll(v));
    historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: with 13 rows after a rebuild, the first scroll stores previousTotal 13 and
        // clears loading; with 8 visible and the first visible at 5, 13 − 8 = 5 ≤ 5 triggers a
        // request. If that page adds no rows, the count never passes 13, loading stays true, and
        // no further page is asked for.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (loading) {
          if (totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
          }
        }
        // Request the next page once the last items come into view
        if (!loading) {
          if ((totalItemCount - visibleItemCount) <= firstVisibleItem) {
            pageNum++;
            // pageNum is increased here before the event carries it, so the handler loads the next
            // page.
            EventBus.getDefault().post(new PageEvent(pageNum));
            loading = true;
          }
        }
      }
    });
  }

  @Subscribe
  public void onEnableHistoryDelete(EnableHistoryDeleteEvent event) {
    int count = 0;
    LogUtils.e(event.pos + "-----" + event.isEnable);
    // The delete button follows the event flag even when no data has been loaded yet.
    deleteCheckedCourse.setEnabled(event.isEnable);
    if (historyData.data == null) {
      return;
    }
    // Counts every checked row in courseList, header rows included.
    for (int i = 0; i < courseList.size(); i++) {
      if (courseList.get(i).isCheck) {
        count += 1;
      }
    }
    // Section header rows are not counted as courses
    if (historyData.data.today.size() > 0) {
      count -= 1;
    }
    if (historyData.data.yesterday.size() > 0) {
      count -= 1;
    }
    // The earlier section is judged by its server-side total, not by how many of its rows are
    // loaded.
    if (historyData.data.than.pageInfo.total > 0) {
      count -= 1;
    }
    LogUtils.e(count, historyData.data.today.size(), historyData.data.yesterday.size(), historyData.data.than.pageInfo.total);
    // Example: 9 checked rows, 2 today, 0 yesterday and a total of 5 earlier gives 9 − 1 − 1 = 7,
    // which equals 2 + 0 + 5, so the toggle is checked.
    if (count == historyData.data.today.size() + historyData.data.yesterday.size() + historyData.data.than.pageInfo.total) {
      checkedAll.setChecked(true);
    } else {
      checkedAll.setChecked(false);
    }
  }

  /**
   * Flips its own allChecked flag instead of reading the toggle. Delete is enabled only while
   * everything is selected, and the label switches between "全选" and "取消全选".
   */
  private void toggleSelectAll(View v) {
    allChecked = !allChecked;
    checkedAll.setChecked(allChecked);
    adapter.setAllChecked(allChecked);
    deleteCheckedCourse.setEnabled(allChecked);
    if (checkedAll.isChecked()) {
      selectTv.setText("取消全选");
    } else {
      selectTv.setText("全选");
    }
  }

  /**
   * Sends the ids of all checked courses as one comma-prefixed string, for example ids 5 and 9
   * give ",5,9"; when nothing is checked, no request is sent.
   */
  @Subscribe
  public void onHandleDialogDelete(HandleDialogEvent event) {
    progressBar.setVisibility(View.VISIBLE);
    List<NewHistoryList.DataBean.CourseBean> selectedCourse = adapter.getCheckedCourses();
    StringBuilder stringBuffer = new StringBuilder();
    if (selectedCourse.size() > 0) {
      for (int i = 0; i < selectedCourse.size(); i++) {
        stringBuffer.append(",");
        stringBuffer.append(selectedCourse.get(i).id);
      }
      Request.Builder.create("courseTime/delCourseHis")
          .client(RConcise.inst().rClient("talbetra"))
          .addParam("hisId", stringBuffer)
          .setActivity(this)
          .respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
              progressBar.setVisibility(View.INVISIBLE);
              try {
                // A refused delete keeps the rows and their checks.
                JavaResponse javaResponse = new Gson().fromJson(result, JavaResponse.class);
                if (javaResponse.code != 0) {
                  ToastUtils.showShort(javaResponse.msg);
                  return;
                }
                // On success the screen returns to page 1 and leaves edit mode as the edit button
                // does, then loadHistory rebuilds the list without the deleted rows.
                pageNum = 1;
                editMode = false;
                watchHistoryEdit.setText("编辑");
                editPanel.setVisibility(View.GONE);
                adapter.setClickLocked(editMode);
                adapter.setAllChecked(!editMode);
                adapter.setSelectMode(editMode);
                checkedAll.setChecked(false);
                ToastUtils.showShort("删除成功");
                deleteCheckedCourse.setEnabled(false);
                selectedCourse.clear();
                loadHistory();
              } catch (JsonSyntaxException ex) {
                ToastUtils.showShort(R.string.prompt_error_data);
                ex.printStackTrace();
              }
            }

            // On error or failure, only the progress bar, the edit label and the edit panel are
            // reset; the adapter's modes and checks stay as they are.
            @Override
            public void onError(Exception e, String text) {
              super.onError(e, text);
              progressBar.setVisibility(View.INVISIBLE);
              editMode = false;
              watchHistoryEdit.setText("编辑");
              editPanel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code, String result) {
              super.onFailure(code, result);
              progressBar.setVisibility(View.INVISIBLE);
              editMode = false;
              watchHistoryEdit.setText("编辑");
              editPanel.setVisibility(View.GONE);
            }
          }).get();
    }
  }
}
