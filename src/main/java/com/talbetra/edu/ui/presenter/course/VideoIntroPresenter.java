/*
 * Loads a course's details by id and fills the intro screen: title, start time, duration, score
 * with a star rating, a horizontal teacher list, and one image per src found in the intro HTML.
 * The parsed intro is handed to the hosting ReplayDetailActivity, where QAPresenter later reads
 * it. A successful intro load starts a second request for the user's ownership state. Its result
 * is broadcast over EventBus to the bottom buttons and the evaluate icon, and for owned courses it
 * starts the activity's timer. createView must bind the views and build the adapter before the
 * first load runs.
 */
package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseDetailBottomBtnEvent;
import com.talbetra.edu.event.EvaluateIvShowEvent;
import com.talbetra.edu.event.UpdatePlayUrl;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.CourseIsBuy;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.TeacherDetailActivity;

import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.image.ImageUtil;
import app.image.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoIntroPresenter extends BaseStateView {
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.start_time_tv)
    public TextView startTimeTv;
    @BindView(R.id.duration_tv)
    public TextView durationTv;
    @BindView(R.id.teacher_rv)
    public RecyclerView teacherRv;
    @BindView(R.id.score_tv)
    public TextView scoreTv;
    @BindView(R.id.evaluate_tv)
    public TextView evaluateTv;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.img_ll)
    public LinearLayoutCompat imgLl;
    private String courseId;
    private TeacherListAdapter teacherAdapter;
    /**
     * Set by loadCourseInfo and read later by loadBuyState for the price and id.
     */
    private CourseIntro courseIntro;

    public VideoIntroPresenter(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
    }

    private void loadCourseInfo() {
        // Requests course_cache/info, with courseId as a path segment.
        Request.Builder.create("course_cache/info")
                .addPath(courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        errorView.setVisibility(View.GONE);
                        try {
                            courseIntro = new Gson().fromJson(response, CourseIntro.class);
                            ((ReplayDetailActivity) context).setIntro(courseIntro);
                            // The activity has already received the parsed result here, even when
                            // it is null.
                            if (courseIntro != null) {
                                // Started before the views are filled. Its callback reads
                                // courseIntro, which is already set at this point.
                                loadBuyState();
                                titleTv.setText(TextUtils.isEmpty(courseIntro.name) ? "" : courseIntro.name);
                                // An empty start time leaves that view as it was, unlike the
                                // title, which is cleared.
                                if (!TextUtils.isEmpty(courseIntro.openTime)) {
                                    startTimeTv.setText(String.format(context.getString(R.string.start_course_time), courseIntro.openTime));
                                }
                                durationTv.setText(String.format(context.getString(R.string.duration_course), String.valueOf(courseIntro.classHour)));
                                if (courseIntro.teachers != null) {
                                    teacherAdapter.setList(courseIntro.teachers);
                                }
                                if (TextUtils.isEmpty(courseIntro.score)) {
                                    // An empty score becomes "0" so the parse below does not fail
                                    // and the rating shows no stars.
                                    courseIntro.score = "0";
                                }
                                scoreTv.setText(courseIntro.score);
                                evaluateTv.setText(String.format(context.getString(R.string.evaluate_num), String.valueOf(courseIntro.amount)));
                                // Halves the score and rounds up to whole stars: "7.5" gives 3.75,
                                // then 4. A non-numeric score throws here and lands in the catch,
                                // which shows the error view.
                                ratingBar.setRating((int) Math.ceil(Float.parseFloat(courseIntro.score) / 2f));
                                EventBus.getDefault().post(new UpdatePlayUrl(courseId));
                                if (!TextUtils.isEmpty(courseIntro.intro)) {
                                    String img = "";
                                    Pattern p_image;
                                    Matcher m_image;
                                    // Captures the value after src=, with or without an opening
                                    // quote, up to the first quote, > or whitespace. For <img
                                    // src="a.jpg">, group 1 is a.jpg.
                                    String regEx_img = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
                                    p_image = Pattern.compile
                                            (regEx_img);
                                    m_image = p_image.matcher(courseIntro.intro);

                                    // Each match appends one full-width ImageView sized to its
                                    // image. With no match, nothing is added, but the container
                                    // stays visible.
                                    while (m_image.find()) {
                                        ImageView imageView = new ImageView(context);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        imgLl.addView(imageView);
                                        //截取出图片地址
                                        img = m_image.group(1);
                                        ImageUtil.loadBitmapImage(context, img, imageView, 0);
                                    }
                                } else {
                                    // Without intro text, the image container is hidden.
                                    imgLl.setVisibility(View.GONE);
                                }
                            } else {
                                // A null parse result shows the error view instead of filling the
                                // screen.
                                errorView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while filling the views shows the error view, but
                            // views set before the failure keep their new values.
                            errorView.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception exception, String msg) {
                        errorView.setVisibility(View.VISIBLE);
                        super.onError(exception, msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorView.setVisibility(View.VISIBLE);
                        super.onFailure(errorCode, errorMsg);
                    }
                }).get();
    }

    /**
     * Sends courseId with shopType 2 and registers no response listener, so the reply is not used.
     */
    public void addCourseToShop() {
        Request.Builder.create("shopUser/addClass")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("shopType", 2)
                .addParam("shopId", courseId)
                .get();
    }

    /**
     * Asks for the user's ownership and collection state for this course. The success path reads
     * courseIntro for the price and id, which loadCourseInfo sets before calling this.
     */
    public void loadBuyState() {
        Request.Builder.create("shopUser/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("courseId", courseId)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            CourseIsBuy courseIsBuy = JsonUtils.fromJson(response, CourseIsBuy.class);
                            // Code 0 is success here. Any other code shows the server's message as
                            // a toast.
                            if (courseIsBuy.code == 0) {
                                if (courseIsBuy.data != null) {
                                    // The evaluate-icon event goes out 100 ms later through a
                                    // Handler, while the bottom-button event below is posted at
                                    // once.
                                    new Handler().postDelayed(() -> showEvaluateEvent(courseIsBuy), 100);
                                    CourseDetailBottomBtnEvent courseDetailBottomBtnEvent = new CourseDetailBottomBtnEvent(String.valueOf(courseIntro.buyPrice));
                                    // An ifHave of 1 marks the course as owned. ifCollect is
                                    // passed on as its string form.
                                    courseDetailBottomBtnEvent.isBuy = courseIsBuy.data.ifHave == 1;
                                    courseDetailBottomBtnEvent.courseId = courseIntro.id;
                                    courseDetailBottomBtnEvent.isCollect = String.valueOf(courseIsBuy.data.ifCollect);
                                    EventBus.getDefault().post(courseDetailBottomBtnEvent);
                                    // 已拥有的免费课程加入用户课程
                                    if (courseIsBuy.data.ifHave == 1 && courseIntro.buyPrice == 0) {
                                        addCourseToShop();
                                    }
                                    // The activity's timer starts only for a logged-in user who
                                    // owns the course.
                                    if (EduApp.isLogin()) {
                                        if (courseIsBuy.data.ifHave == 1) {
                                            ((ReplayDetailActivity) context).setTimer();
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showShort(courseIsBuy.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Both overrides have empty bodies and do not call the base handlers, so a
                    // failed ownership request changes nothing on screen.
                    @Override
                    public void onError(Exception exception, String msg) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                }).get();
    }

    /**
     * Tells listeners whether the course is owned, along with the activity's course type and this
     * course id.
     */
    private void showEvaluateEvent(CourseIsBuy courseIsBuy) {
        EventBus.getDefault().post(new EvaluateIvShowEvent(courseIsBuy.data.ifHave == 1, ((ReplayDetailActivity) context).getCourseType(), courseId));
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_intro_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view from addErrorView, not the inflated layout, is what is returned to the
        // container.
        View rootView = addErrorView(((ViewGroup) view), new int[]{20, 0});
        teacherAdapter = new TeacherListAdapter();
        // Teachers scroll horizontally in a single row.
        teacherRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        teacherRv.setAdapter(teacherAdapter);
        loadCourseInfo();
        return rootView;
    }


    @Override
    public void onError2() {
        super.onError2();
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    @Override
    public void onTry() {
        // A retry repeats the intro load, which also repeats the ownership request when it
        // succeeds.
        loadCourseInfo();
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Shows each teacher's avatar and name. Tapping a row opens the teacher detail screen, passing
     * the teacher's id as teacher_id.
     */
    public static class TeacherListAdapter extends BaseQuickAdapter<CourseIntro.Teacher, BaseViewHolder> {

        public TeacherListAdapter() {
            super(R.layout.item_teacher_list, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, CourseIntro.Teacher teacher) {
            Context context = getContext();
            ImageUtil.loadImageWithPlaceholder(context, ((ImageView) helper.getView(R.id.header_iv)), teacher.headurl, 0);
            helper.setText(R.id.name_tv, teacher.name);
            helper.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                intent.putExtra("teacher_id", teacher.id);
                context.startActivity(intent);
            });
        }
    }
}
