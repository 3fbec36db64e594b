/*
 * Shows a paged list of courses from the "shopCourse/erectListCourse" endpoint and lets the user
 * open a live or replay course, go back, or open search. onCreate wires the adapter and its
 * load-more listener, then requests page 1. Each later page is requested by loadMore when the list
 * reaches its end. The pageNum and pageCount fields are shared by loadMore, loadCourses and onTry.
 * pageNum is the next page to fetch and advances only when a response carries rows; pageCount is
 * taken once from the first successful response.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.model.SubCourseList;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.widget.SpaceItemDecoration;
import app.image.ImageUtil;
import app.image.NumberUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

public class NewLivingCourseListActivity extends BaseActivity {

    /**
     * Intent extra key for the title bar text; skip writes it and onCreate reads it.
     */
    public static final String TITLE = "title";

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;

    private String title;

    /**
     * Next page to request, counted from 1; onTry resets it to 1 and each response with rows
     * advances it by one.
     */
    private int pageNum = 1;
    public static final int PAGE_SIZE = 10;

    private CourseListAdapter adapter;

    /**
     * Total pages reported by the server; stays 0 until the first successful response and is not
     * reset afterwards, not even on retry.
     */
    private int pageCount;

    public static void skip(String title, Context context) {
        Intent intent = new Intent(context, NewLivingCourseListActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_living_course_list);
        super.onCreate(savedInstanceState);

        /* 初始化界面属性 */
        addErrorView(new int[]{44, 0});

        /* 初始化界面数据 */
        this.title = getIntent().getStringExtra(TITLE);
        titleTv.setText(title);

        adapter = new CourseListAdapter();
        courseRv.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        courseRv.setLayoutManager(layoutManager);

        /* 设置间距 */
        courseRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(NewLivingCourseListActivity.this, 15)));

        searchIv.setVisibility(View.VISIBLE);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);

        loadCourses();
    }

    private void loadMore() {
        // Example: with pageCount 3, pages 1 to 3 each advance pageNum, so after page 3 pageNum is
        // 4 and the footer is ended instead of fetching. If the server reported 0 pages, pageNum 1
        // is already past it and no further page is requested.
        if (pageNum <= pageCount) {
            loadCourses();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Requests page pageNum with PAGE_SIZE rows and applies the result to the adapter, the
     * load-more footer and the error view. The same callback serves the first load, load-more and
     * retry, so each branch checks pageNum == 1 to tell them apart.
     */
    private void loadCourses() {
        /* 加载课程数据 */
        Request.Builder reqBuilder = Request.Builder.create("shopCourse/erectListCourse")
                .client(RConcise.inst().rClient("talbetra"));
        reqBuilder.addParam("page_num", pageNum);
        reqBuilder.addParam("page_size", PAGE_SIZE);
        reqBuilder.setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultStr) {
                        // Any response that reached this callback hides an earlier error or empty
                        // view before the body is parsed.
                        errorView.setVisibility(View.GONE);
                        try {
                            SubCourseList courseList = new Gson()
                                    .fromJson(resultStr, SubCourseList.class);
                            // A code of 1 marks success; any other code shows the server's msg as
                            // a toast.
                            if (courseList.code == 1) {
                                int listSize = courseList.data == null ? 0 : courseList.data.size();

                                /* 设置总页数 */
                                if (pageCount == 0) {
                                    // Only the first successful response sets the total, so a
                                    // later response with a different pageCount does not change
                                    // when loading stops.
                                    pageCount = courseList.pageCount;
                                }

                                if (listSize > 0) {
                                    // Page 1 replaces the list, so a retry does not duplicate
                                    // rows; later pages append.
                                    if (pageNum != 1) {
                                        adapter.addData(courseList.data);
                                    } else {
                                        adapter.setList(courseList.data);
                                    }
                                }

                                // A short page means the end of the list; passing true on page 1
                                // hides the "no more" footer when everything fits on one page.
                                // Set after the rows, as setList resets the footer.
                                if (listSize < PAGE_SIZE) {
                                    adapter.getLoadMoreModule().loadMoreEnd(pageNum == 1);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }

                                // Advancing only on a non-empty page keeps pageNum at 1 when the
                                // first page is empty, which the empty-state check below relies
                                // on.
                                if (listSize > 0) {
                                    pageNum++;
                                }

                                // 无数据
                                if (listSize == 0 && pageNum == 1) {
                                    // Reached only when the first page had no rows; the error view
                                    // is reused to show the empty-course text.
                                    errorView.showEmpty();
                                    errorView.setDescTxt(getString(R.string.empty_course_view));
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showShort(courseList.msg);
                                // Errors on later pages show only the toast, end the load-more as
                                // failed and keep the loaded rows visible; the full error view is
                                // for an empty screen.
                                if (pageNum == 1) {
                                    errorView.showError();
                                    errorView.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Only on page 1 does a body that cannot be parsed as SubCourseList
                            // show the error view and a toast.
                            e.printStackTrace();
                            if (pageNum == 1) {
                                errorView.showError(); // 解析错误
                                errorView.setVisibility(View.VISIBLE); // 解析错误
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        // Failures reported by the request client are handled like a failed
                        // response code: full error view on page 1, failed footer on later pages.
                        if (pageNum == 1) {
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if (pageNum == 1) {
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                }).get();
    }

    @Override
    public void onTry() {
        // Retry from the error view starts again at page 1; pageCount keeps its earlier value, and
        // a successful page 1 replaces any rows already shown.
        pageNum = 1;
        loadCourses();
    }

    @OnClick({R.id.back_iv, R.id.search_iv})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id; any id other than back_iv
        // opens the search screen.
        if (view.getId() == R.id.back_iv) {
            finish();
        } else {
            startActivity(new Intent(this, SearchActivity.class));
        }
    }

    /**
     * Binds NewCourse items into item_living_course_list_new rows; implementing LoadMoreModule is
     * what gives getLoadMoreModule() its load-more footer.
     */
    public static class CourseListAdapter extends BaseQuickAdapter<NewCourse, BaseViewHolder> implements LoadMoreModule {

        public CourseListAdapter() {
            super(R.layout.item_living_course_list_new);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, NewCourse course) {
            Context context = getContext();

            ImageUtil.loadImageWithPlaceholder(context, ((ImageView) holder.getView(R.id.cover_img)), course.coverImg, 0);
            // Heat of 10000 or more is shown divided by 10000 with a "w" suffix; smaller values
            // are shown as the plain integer, e.g. 9999 stays "9999".
            if (course.heat >= 10000) {
                try {
                    float heat = NumberUtils.divide(String.valueOf(course.heat), "10000", 2);
                    holder.setText(R.id.heat_tv, String.format(context.getString(R.string.heat_label), heat + "w"));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else {
                holder.setText(R.id.heat_tv, String.format(context.getString(R.string.heat_label), String.valueOf(course.heat)));
            }

            holder.setImageResource(R.id.living_iv, 1 == course.liveStatus ? R.drawable.ic_living : R.drawable.ic_playback);

            holder.setText(R.id.live_meeting_tv, course.name);
            holder.itemView.setOnClickListener(v -> {

                Intent intent;

                // Only a live course with a courseHouse opens the live screen, and only for a
                // logged-in user; otherwise the user is sent to login and nothing else starts. A
                // live course without courseHouse falls through to the replay screen.
                if (1 == course.liveStatus && course.courseHouse != null) {
                    if (!EduApp.isLogin()) {
                        LoginAndRegActivity.skip(context);
                        return;
                    }
                    intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("channel_id", course.courseHouse.channelId);
                } else {
                    intent = new Intent(context, ReplayDetailActivity.class);
                }
                intent.putExtra("course_id", String.valueOf(course.id));
                context.startActivity(intent);
            });

            /* 设置头像 */
            CircleImageView[] headerIvs = new CircleImageView[4];
            // Rows are recycled, so the four avatar views, found by the resource names header_iv0
            // to header_iv3, are hidden first and re-shown only for this item's people.
            for (int id = 0; id < headerIvs.length; id++) {
                headerIvs[id] = (CircleImageView) holder.getView(context.getResources().getIdentifier("header_iv" + id, "id", context.getPackageName()));
                headerIvs[id].setVisibility(View.GONE);
            }
            // Teacher images are appended to a copy of course.personnel on each bind, so
            // rebinding the same item shows the same avatars.
            List<NewCourse.Personnel> people = course.personnel;
            if (course.blockType == 2 && !TextUtils.isEmpty(course.teacherImgs)) {
                String[] urls = course.teacherImgs.split(",");
                people = people == null ? new ArrayList<>() : new ArrayList<>(people);

                for (String url : urls) {
                    NewCourse.Personnel p = new NewCourse.Personnel();
                    p.headurl = url;
                    people.add(p);
                }
            }

            if (people == null) return;
            int pSize = people.size();
            if (pSize <= 0) return;
            // Up to three avatars get images, and the fourth view is shown without an image once
            // there are at least three people. Example: 2 people show views 0 and 1; 3 or 5 people
            // show views 0 to 2 plus view 3, and the loop stops at i == 3.
            for (int i = 0; i < pSize + 1; i++) {
                if (i == 3) {
                    headerIvs[i].setVisibility(View.VISIBLE);
                    break;
                }
                if (i < pSize) {
                    NewCourse.Personnel personnel = people.get(i);
                    // A null entry leaves its view hidden but still uses up one of the three
                    // slots.
                    if (personnel == null) continue;
                    ImageUtil.loadImageWithPlaceholder(context, headerIvs[i], personnel.headurl, 0);
                    headerIvs[i].setVisibility(View.VISIBLE);
                 }
            }
        }
    }

}
