/*
 * Shows one submitted homework task, fetched by the task id passed in the launching intent.
 * onCreate binds the views and starts one GET request. Its success callback parses the JSON into
 * HomeworkDetail and fills the views. It hides the teacher-comment block when there is no comment,
 * turns each positive rating into a row of face icons through renderStars, and shows a fixed
 * four-column image grid only when images exist. The back button finishes the activity.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.HomeworkDetail;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.HomeworkDetailImageAdapter;
import app.net.ReqResultListener;
import app.image.ImageUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * 已交作业
 */
public class HomeworkDetailActivity extends BaseActivity {

    @BindView(R.id.homework_back)
    public ImageView homeworkBack;
    @BindView(R.id.teacher_comment)
    public TextView teacherComment;
    @BindView(R.id.teacher_comment_border)
    public View teacherCommentBorder;
    @BindView(R.id.teacher_comment_title)
    public TextView teacherCommentTitle;
    @BindView(R.id.homework_score)
    public LinearLayout homeworkScore;
    @BindView(R.id.neat_rolls)
    public LinearLayout neatRolls;
    @BindView(R.id.neat_writing)
    public LinearLayout neatWriting;
    @BindView(R.id.completeness)
    public LinearLayout completeness;
    @BindView(R.id.seriousness)
    public LinearLayout seriousness;
    @BindView(R.id.start_time)
    public TextView startTime;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.end_time)
    public TextView endTime;
    @BindView(R.id.answer)
    public TextView answer;
    @BindView(R.id.homework_images)
    public RecyclerView homeworkImages;
    @BindView(R.id.homework_images_title)
    public TextView homeworkImagesTitle;

    /**
     * Set in initViews and used by renderStars as the context for image loading.
     */
    private Context context;
    private HomeworkDetailImageAdapter mHomeworkDetailImageAdapter;
    /**
     * Read from the intent extra named by HOMEWORK_ID; it stays 0 when the extra is absent, and
     * then no request is made.
     */
    public int taskId;
    public static final String HOMEWORK_ID = "task_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the fields are bound before BaseActivity's onCreate runs, so
        // the bound views already exist during that call.
        setContentView(R.layout.activity_homework_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        context = HomeworkDetailActivity.this;
        // getIntExtra falls back to 0, which doubles as the "no task" marker checked on the next
        // line.
        taskId = getIntent().getIntExtra(HOMEWORK_ID, 0);
        if (taskId != 0) loadHomework();
        // Four columns per row; the manager disables scrolling in both directions.
        NonScrollingGridLayoutManager layoutManager = new NonScrollingGridLayoutManager(HomeworkDetailActivity.this, 4);
        homeworkImages.setLayoutManager(layoutManager);
    }

    /**
     * 获取作业详情
     */
    private void loadHomework() {
        // Builds a GET to tasks/find with the task id appended as a path segment, tied to this
        // activity; the raw response string arrives in onSuccess.
        Request.Builder.create("tasks/find")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(String.valueOf(taskId))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    public void onSuccess(String resposne) {
                        try {
                            // Malformed JSON throws JsonSyntaxException and ends in the catch
                            // below, which leaves every view as the layout defined it.
                            HomeworkDetail data = new Gson().fromJson(resposne, HomeworkDetail.class);
                            if (data != null) {
                                startTime.setText("下发时间：" + data.start_date);
                                content.setText(data.downtask.content);
                                endTime.setText("截止时间：" + data.end_date);
                                answer.setText(data.content);
                                // A null or empty comment hides the border, the title and the text
                                // together, so no empty comment box remains.
                                if (!TextUtils.isEmpty(data.comment)) {
                                    teacherComment.setText(data.comment);
                                } else {
                                    teacherCommentBorder.setVisibility(View.GONE);
                                    teacherCommentTitle.setVisibility(View.GONE);
                                    teacherComment.setVisibility(View.GONE);
                                }
                                // Each positive rating is halved with rounding up to get a star
                                // level, e.g. 7 gives (7+1)/2 = 4 and 1 gives 1. A rating of 0 or
                                // less leaves that row untouched.
                                if (data.score > 0) {
                                    renderStars((data.score + 1) / 2, homeworkScore);
                                }
                                if (data.trim > 0) {
                                    renderStars((data.trim + 1) / 2, neatRolls);
                                }
                                if (data.neatly > 0) {
                                    renderStars((data.neatly + 1) / 2, neatWriting);
                                }
                                if (data.task_extent > 0) {
                                    renderStars((data.task_extent + 1) / 2, completeness);
                                }
                                if (data.task_full > 0) {
                                    renderStars((data.task_full + 1) / 2, seriousness);
                                }
                                // The title and grid are made visible only when at least one image
                                // exists. A new adapter is created on each successful load and
                                // given the list.
                                if (data.img != null && data.img.size() > 0) {
                                    homeworkImagesTitle.setVisibility(View.VISIBLE);
                                    homeworkImages.setVisibility(View.VISIBLE);
                                    mHomeworkDetailImageAdapter = new HomeworkDetailImageAdapter(R.layout.item_homework_detail_img, new ArrayList<>());
                                    homeworkImages.setAdapter(mHomeworkDetailImageAdapter);
                                    mHomeworkDetailImageAdapter.setNewData(data.img);
                                    mHomeworkDetailImageAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // The parse failure is shown to the user as a short toast and logged.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * 评分
     */
    private void renderStars(int level, LinearLayout linearLayout) {
        // Index 0 is skipped, so the first child of each row is never changed. Children 1 to level
        // must be ImageViews or the cast throws. Children above level keep their current image.
        for (int i = 1; i < linearLayout.getChildCount(); i++) {
            ImageView start = (ImageView) linearLayout.getChildAt(i);
            if (i <= level) {
                // Every filled position gets the same icon, chosen by the level itself. For
                // example, level 2 puts ic_displeasure on children 1 and 2.
                switch (level) {
                    case 1:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_poor, 0);
                        break;
                    case 2:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_displeasure, 0);
                        break;
                    case 3:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_general, 0);
                        break;
                    case 4:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_satisfaction, 0);
                        break;
                    case 5:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_very_satisfied, 0);
                        break;
                    // Reached for levels above 5, e.g. a rating of 11 gives level 6, so children 1
                    // to 6 that exist get ic_not_rated.
                    default:
                        ImageUtil.loadImageWithPlaceholder(context, start, R.drawable.ic_not_rated, 0);
                        break;
                }
            }
        }
    }

    /**
     * 不可滚动的网格布局
     */
    public static class NonScrollingGridLayoutManager extends GridLayoutManager {

        public NonScrollingGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public NonScrollingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * This constructor takes XML attributes, so the manager can also be created from a layout
         * attribute.
         */
        public NonScrollingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Returning false here and below stops the RecyclerView from scrolling its own content.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.homework_back)
    public void onViewClicked() {
        // Bound to the back icon; closing the activity returns to the previous screen.
        finish();
    }
}
