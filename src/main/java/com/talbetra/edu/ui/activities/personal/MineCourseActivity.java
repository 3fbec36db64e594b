/*
 * Lists the user's courses from the shopUser/findMyClass endpoint with a keyword search, and opens
 * a course's detail screen from its id. onCreate sets the content view, then runs super.onCreate,
 * builds the adapter and skeleton placeholder in initViews, starts the first load and registers on
 * the EventBus, which onDestroy undoes. Every load sends the stored searchKeyword as courseName,
 * so a search, the clear icon and a refresh event all reload through the same path and differ only
 * in the keyword they leave behind. The static courseDetail fetches one course, starts the live or
 * replay detail screen, and reports back through DoneCallback on success, error and failure.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HideCourseEvent;
import com.talbetra.edu.event.RefreshMyCourseEvent;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.MineCourse;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.MineCourseAdapter2;
import app.image.EventTracker;
import app.model.TrackEvent;
import app.net.ReqResultListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
功能描述: "我的课程"页面
 */
public class MineCourseActivity extends BaseActivity {
    @BindView(R.id.course_list)
    public RecyclerView courseList;
    @BindView(R.id.empty_course)
    public LinearLayout emptyCourse;
    @BindView(R.id.search_edit_text)
    public EditText searchEditText;
    @BindView(R.id.search_bar)
    public LinearLayout searchBar;
    @BindView(R.id.clear_search)
    public ImageView clearSearch;
    @BindView(R.id.search_iv)
    public ImageView searchToggle;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    /**
     * Created once in initViews and kept; each successful load hands it the new list instead of
     * building a new adapter.
     */
    private MineCourseAdapter2 courseAdapter;
    /**
     * Skeleton placeholder over courseList: shown at the start of each load and hidden again by
     * every response callback.
     */
    private SkeletonScreen loadingDialog;
    /**
     * Keyword of the last committed search, empty meaning no filter; text typed but not submitted
     * does not reach the request.
     */
    private String searchKeyword = "";

    private void loadCourseList() {
        // Null only if a load starts before initViews; on the first load the placeholder is
        // already showing from initViews.
        if (loadingDialog != null) loadingDialog.show();
        Request.Builder.create("shopUser/findMyClass")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("courseName", searchKeyword)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        loadingDialog.hide();
                        // The keyboard closes on success, error and failure alike, so a search
                        // submitted from it ends with the keyboard down.
                        KeyboardUtils.hideSoftInput(MineCourseActivity.this);
                        try {
                            MineCourse mineCourse = new Gson().fromJson(s, MineCourse.class);
                            // Only code 0 counts as success; any other code shows a network-error
                            // toast and leaves the current list on screen.
                            if (mineCourse.code == 0) {
                                // A null data list changes nothing on screen. Example: three
                                // courses show the list and hide the empty view; zero courses do
                                // the reverse.
                                if (mineCourse.data != null) {
                                    // courseList is nulled by the binding's unbind, so a response
                                    // that arrives after that skips every view update.
                                    if (mineCourse.data.size() > 0 && courseList != null) {
                                        courseAdapter.setList(mineCourse.data);
                                        courseList.setAdapter(courseAdapter);
                                        courseAdapter.notifyDataSetChanged();
                                        courseList.setVisibility(View.VISIBLE);
                                        emptyCourse.setVisibility(View.GONE);
                                    } else if (courseList != null) {
                                        courseList.setVisibility(View.GONE);
                                        emptyCourse.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException ex) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String message) {
                        // super runs first so the handling in ReqResultListener still happens
                        // before this screen's cleanup.
                        super.onError(e, message);
                        KeyboardUtils.hideSoftInput(MineCourseActivity.this);
                        loadingDialog.hide();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        KeyboardUtils.hideSoftInput(MineCourseActivity.this);
                        loadingDialog.hide();
                    }
                })
                .get();
    }

    private void initViews() {
        courseAdapter = new MineCourseAdapter2(R.layout.item_course_list, new ArrayList<>());
        // The placeholder is bound to courseList with the real adapter and shown at once, so the
        // screen shows skeleton rows until the first response.
        loadingDialog = com.ethanhua.skeleton.Skeleton.bind(courseList)
                .adapter(courseAdapter)
                .load(R.layout.item_course_list_skeleton)
                .shimmer(false)
                .show();

        courseList.setLayoutManager(new LinearLayoutManager(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows whether the box has text; emptying the box by hand only
                // hides it and does not reload, unlike tapping the icon.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnEditorActionListener((v, id, event) -> onSearchAction(v, id, event));
    }

    private boolean onSearchAction(TextView textView, int id, KeyEvent event) {
        // A null event (soft keyboard action) or a key-down runs a search; the matching key-up is ignored.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            String searchText = textView.getText().toString();
            // Example: with keyword "java" active, submitting empty text resets the keyword and
            // reloads the full list; submitting empty text with no keyword sends nothing.
            if (!StringUtils.isEmpty(searchText)) {
                searchKeyword = searchText;
                loadCourseList();
            } else if (!StringUtils.isEmpty(searchKeyword)) {
                searchKeyword = "";
                loadCourseList();
            }
        }
        // Returning false leaves the action unconsumed, so the EditText's default handling still
        // runs.
        return false;
    }

    @Subscribe
    public void hideCourse(HideCourseEvent event) {
        // Only events with where == 1 apply here; position indexes the adapter's current data list,
        // and -1 means the course is no longer in it.
        if (event.where == 1 && courseAdapter != null && event.position >= 0 && event.position < courseAdapter.getData().size()) {
            courseAdapter.getData().remove(event.position);
            // The row is dropped in place without a new request; getData() is the adapter's own
            // list, so the removal holds until the next load replaces it.
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_course);
        super.onCreate(savedInstanceState);
        initViews();
        loadCourseList();
        // Registered last, after courseAdapter exists; hideCourse also checks it for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.cancel_btn, R.id.clear_search, R.id.search_iv, R.id.download_tv, R.id.hide_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_btn:
                // Acts only while the search bar is visible. It hides the bar but keeps
                // searchKeyword, so a filtered list stays filtered.
                if (searchBar.isShown()) {
                    searchBar.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                    searchToggle.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
                break;
            case R.id.clear_search:
                // Clearing both the text and the stored keyword, then reloading, returns the
                // unfiltered list.
                searchEditText.setText("");
                searchKeyword = "";
                loadCourseList();
                break;
            case R.id.search_iv:
                // Only reveals the search bar; nothing is requested until a search action is
                // submitted.
                searchBar.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                searchToggle.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.download_tv:
                Intent intent = new Intent(this, DownloadCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.hide_tv:
                startActivity(new Intent(this, HideCourseActivity.class));
                EventTracker.track(TrackEvent.DJWDYC, null);
                break;
        }
    }

    /**
     * Static so other screens can open a course by id. context is cast to BaseActivity, so any
     * other Context type throws ClassCastException here.
     */
    public static void courseDetail(Context context, String id, DoneCallback callback) {
        Request.Builder.create("course_cache/info")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(id)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            CourseIntro courseIntro = new Gson().fromJson(s, CourseIntro.class);
                            // liveStatus "1" opens the live detail screen; any other parsed
                            // result, including one with no lesson, opens the replay screen. A
                            // null parse result, as from an empty body, opens nothing.
                            if (courseIntro != null && courseIntro.lesson != null && "1".equals(courseIntro.lesson.liveStatus)) {
                                Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                                intent.putExtra("course_id", id);
                                // channel_id is only added when the course has a house.
                                if (courseIntro.house != null) {
                                    intent.putExtra("channel_id", courseIntro.house.channelId);
                                }
                                context.startActivity(intent);

                            } else if (courseIntro != null) {
                                Intent intent = new Intent(context, ReplayDetailActivity.class);
                                intent.putExtra("course_id", id);
                                context.startActivity(intent);
                            }
                        } catch (JsonSyntaxException ex) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            ex.printStackTrace();
                        }
                        // Runs after the navigation attempt, including after a JSON parse error,
                        // so the caller hears back once per response.
                        callback.onFinished();
                    }

                    @Override
                    public void onError(Exception e, String message) {
                        super.onError(e, message);
                        callback.onFinished();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        callback.onFinished();
                    }
                })
                .get();
    }

    @Subscribe
    public void refreshData(RefreshMyCourseEvent event) {
        // Reloads with the current keyword, so a refresh keeps an active search.
        loadCourseList();
    }

    @FunctionalInterface
    public interface DoneCallback {
        void onFinished();
    }
}
