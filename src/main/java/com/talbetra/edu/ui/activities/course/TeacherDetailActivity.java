/*
 * Shows one teacher's profile. It reads the teacher id from the launching intent, fetches the
 * record with a GET on the personnel path, and fills the header, tags, score, description, a
 * horizontal course list and a wrapping row of evaluation tags from the parsed TeacherDetail.
 * Request errors, failures, unparseable data and a null parse result all make the base class's
 * error view visible, and its retry hook repeats the same request. The nested adapter draws each
 * course card and opens a course detail screen on tap.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.model.TeacherDetail;
import com.talbetra.edu.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.widget.SpaceItemDecoration;
import app.image.NumberUtils;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.net.ReqResultListener;

public class TeacherDetailActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate; callers must put the id as a String, since it is read
     * with getStringExtra.
     */
    public final static String TEACHER_ID = "teacher_id";

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.head_iv)
    public CircleImageView headIv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.tag_tv)
    public TextView tagTv;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.score_tv)
    public TextView scoreTv;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    @BindView(R.id.evaluate_fbl)
    public FlexboxLayout evaluateFbl;
    @BindView(R.id.dropdown_iv)
    public ImageView dropdownIv;

    /**
     * Taken from the intent once and appended as a path segment on every request, retries
     * included.
     */
    private String              teacherId;
    /**
     * Replaced on each successful parse; stays null until the first one.
     */
    private TeacherDetail       teacherDetail;
    private CourseAdapter       courseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_detail);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        // Null if the launching intent carries no such extra.
        teacherId = getIntent().getStringExtra(TEACHER_ID);
        titleTv.setText(R.string.teacher_title);
        // The search, filter and count views in the title bar are hidden on this screen.
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);
        courseAdapter = new CourseAdapter();
        courseRv.setAdapter(courseAdapter);
        // Courses scroll sideways; the decoration gets 10dp converted to pixels for the current
        // density.
        courseRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        courseRv.addItemDecoration(new SpaceItemDecoration(0, NumberUtils.dp2px(this, 10)));
        // First load; onTry repeats exactly this call.
        req();
    }

    @Override
    public void onTry() {
        req();
    }

    private void req() {
        // GET on the personnel resource with teacherId as an extra path segment, sent through the
        // client registered under that name.
        Request.Builder.create("personnel").client(RConcise.inst().rClient("talbetra")).addPath(teacherId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultStr) {
                        super.onSuccess(resultStr);
                        // Hides any error view left from an earlier failed attempt before the
                        // content is filled.
                        errorView.setVisibility(View.GONE);
                        try {
                            // Any exception from parsing or from filling the views below, such as
                            // a null category list or a non-numeric score, ends in the catch that
                            // shows the error view and a toast.
                            teacherDetail = JsonUtils.fromJson(resultStr, TeacherDetail.class);
                            if (teacherDetail != null) {
                                ImageUtil.loadImageWithPlaceholder(TeacherDetailActivity.this, headIv, teacherDetail.headurl, 0);
                                nameTv.setText(teacherDetail.name);
                                StringBuilder tagBuilder = new StringBuilder();
                                for (int i = 0; i < teacherDetail.category.size(); i++) {
                                    TeacherDetail.Category category = teacherDetail.category.get(i);
                                    // Each name is followed by a full-width comma, so categories A
                                    // and B build "A，B，".
                                    tagBuilder.append(category.name).append("，");
                                }
                                if (tagBuilder.length() > 0) {
                                    // Drops the one trailing separator, giving "A，B"; with no
                                    // categories the tag view keeps its earlier text.
                                    tagBuilder.deleteCharAt(tagBuilder.length() - 1);
                                    tagTv.setText(tagBuilder);
                                }
                                if (!TextUtils.isEmpty(teacherDetail.score)) {
                                    // The cast applies to score + 1 before the integer division by
                                    // 2: a score of 8.5 gives (int) 9.5 = 9, then 9 / 2 = 4
                                    // progress. A non-numeric score throws here.
                                    ratingBar.setProgress((int) (Float.parseFloat(teacherDetail.score) + 1) / 2);
                                    scoreTv.setText(teacherDetail.score + "分");
                                }
                                descTv.setText(teacherDetail.intr);
                                //设置课程数据
                                courseAdapter.setList(teacherDetail.courses);
                                //设置评价
                                if (teacherDetail.brands != null && teacherDetail.brands.size() > 0) {
                                    // One tag view per brand with a non-empty name; unnamed
                                    // entries are skipped.
                                    for (TeacherDetail.Brands teacherDetailBrand : teacherDetail.brands) {
                                        if (!TextUtils.isEmpty(teacherDetailBrand.name)) {
                                            TextView textView = new TextView(TeacherDetailActivity.this);
                                            // The format string receives the brand name and its
                                            // count.
                                            textView.setText(String.format(getString(R.string.teacher_evaluate_val), teacherDetailBrand.name, teacherDetailBrand.count));
                                            textView.setTextSize(12);
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setBackgroundResource(R.drawable.shape_teacher_detail_tag_bg);
                                            // Sizes are converted from dp: 15dp side padding, a
                                            // fixed 25dp height, 5dp side margins and a 10dp top
                                            // margin, so wrapped tags keep gaps.
                                            int padding = NumberUtils.dp2px(TeacherDetailActivity.this, 15);
                                            textView.setPadding(padding, 0, padding, 0);
                                            textView.setTextColor(ContextCompat.getColor(TeacherDetailActivity.this, R.color.gray_333));
                                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, NumberUtils.dp2px(TeacherDetailActivity.this, 25));
                                            int margin = NumberUtils.dp2px(TeacherDetailActivity.this, 5);
                                            layoutParams.topMargin = NumberUtils.dp2px(TeacherDetailActivity.this, 10);
                                            layoutParams.leftMargin = margin;
                                            layoutParams.rightMargin = margin;
                                            textView.setLayoutParams(layoutParams);
                                            // addView appends; nothing in this method removes tags
                                            // added by an earlier successful request.
                                            evaluateFbl.addView(textView);
                                        }
                                    }
                                    teacherDetail.brands.size();
                                } else {
                                    // With no evaluation data the dropdown arrow is hidden.
                                    dropdownIv.setVisibility(View.GONE);
                                }
                            } else {
                                // A null parse result shows the error view in its empty state.
                                errorView.showEmpty();
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorMessage) {
                        super.onError(e, errorMessage);
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        errorView.setVisibility(View.VISIBLE);
                    }
                })
                .get();
    }

    /**
     * Handler for the back and dropdown views, wired up by the binding class. Only back_iv has a
     * case; a dropdown click reaches default and does nothing.
     */
    @OnClick({R.id.back_iv, com.talbetra.edu.R.id.dropdown_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it takes its Context from the adapter's
     * own getContext.
     */
    public static class CourseAdapter extends BaseQuickAdapter<TeacherDetail.Courses, BaseViewHolder> {

        public CourseAdapter() {
            // Starts with no data; setList in the success callback supplies the courses.
            super(R.layout.item_teacher_detail_course_rv, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TeacherDetail.Courses item) {
            Context context = getContext();
            // openTime and classHour are put through String.valueOf before formatting, so their
            // raw values appear; the price gets a ¥ prefix.
            helper.setText(R.id.course_name_tv, item.name)
                    .setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time), String.valueOf(item.openTime)))
                    .setText(R.id.len_tv, String.format(context.getString(R.string.duration_course), String.valueOf(item.classHour)))
                    .setText(R.id.price_tv, "¥" + item.buyPrice);
            long heatNumber = item.heat;
            TextView studyNumberTv = helper.getView(R.id.study_num_tv);
            // From 10000 up, the count is shown in ten-thousands with a w suffix: 25000 divided
            // with scale 2 gives 2.5 and shows "2.5w". Below that the raw number is shown.
            if (heatNumber >= 10000) {
                try {
                    float avg = NumberUtils.divide(String.valueOf(heatNumber), "10000", 2);
                    studyNumberTv.setText(String.format(context.getString(R.string.heat_label), avg + "w"));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                studyNumberTv.setText(String.format(context.getString(R.string.heat_label), String.valueOf(item.heat)));
            }
            // Each bind installs a new listener that captures this item, so a recycled row opens
            // the course it now shows. The id is passed as a String under course_id.
            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ReplayDetailActivity.class);
                intent.putExtra("course_id", String.valueOf(item.courseId));
                context.startActivity(intent);
            });
        }
    }
}
