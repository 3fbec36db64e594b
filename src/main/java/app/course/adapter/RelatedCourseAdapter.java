/*
 * Lists related courses with title, open time, class hours and up to three teacher chips, and
 * fetches the course info on tap before choosing a detail screen. The click sends a GET to
 * course_cache/info with the course id appended and parses the reply with Gson into CourseIntro.
 * It opens live detail when lesson.liveStatus is "1" and replay detail otherwise, and shows a
 * data-error toast when the result is null or malformed. context is captured in onCreateViewHolder
 * and reused by binding and by the request, which casts it to BaseActivity.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.RelatedCourse;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.image.ImageUtil;
import app.net.ReqResultListener;

import java.util.List;

public class RelatedCourseAdapter extends RecyclerView.Adapter<RelatedCourseAdapter.RelatedCourseViewHolder> {

    private List<RelatedCourse.CourseBean> courses;
    /**
     * Set from the parent view in onCreateViewHolder, which RecyclerView calls before any bind
     * that uses it.
     */
    private Context context;

    public RelatedCourseAdapter(List<RelatedCourse.CourseBean> course) {
        this.courses = course;
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedCourseViewHolder relatedCourseViewHolder, int position) {
        final RelatedCourse.CourseBean course = courses.get(position);
        relatedCourseViewHolder.titleTv.setText(course.name);
        // Values are concatenated as they are, so a null open_time or class_hour appears as
        // "null".
        final String openTimeHint = "开课时间：" + course.open_time;
        relatedCourseViewHolder.openTimeTv.setText(openTimeHint);
        final String courseTimeHint = "授课时长：" + course.class_hour + "课时";
        relatedCourseViewHolder.courseTimeTv.setText(courseTimeHint);
        relatedCourseViewHolder.itemView.setOnClickListener(v -> {
            // The course id is added as a path segment, and setActivity needs this.context to be a
            // BaseActivity.
            Request.Builder.create("course_cache/info").client(RConcise.inst().rClient("talbetra"))
                    .addPath(String.valueOf(course.id))
                    .setActivity((BaseActivity) this.context)
                    .respStrListener(new ReqResultListener(){

                        @Override
                        public void onSuccess(String responseText) {
                            try {
                                CourseIntro result = new Gson().fromJson(responseText, CourseIntro.class);
                                if (result != null ) {
                                    // A lesson with liveStatus "1" opens live detail using
                                    // result.house.channelId. A null house is reported as a
                                    // data error.
                                    if(result.lesson != null && "1".equals(result.lesson.liveStatus)) {
                                        if (result.house == null) {
                                            ToastUtils.showShort(R.string.prompt_error_data);
                                            return;
                                        }
                                        Intent liveLesson = new Intent(context, LiveCourseDetailActivity.class);
                                        // Both screens receive the id as a string under course_id;
                                        // only live detail also gets channel_id.
                                        liveLesson.putExtra("course_id", String.valueOf(course.id));
                                        liveLesson.putExtra("channel_id", result.house.channelId);
                                        context.startActivity(liveLesson);
                                    } else {
                                        Intent replayDetail = new Intent(context, ReplayDetailActivity.class);
                                        replayDetail.putExtra("course_id", String.valueOf(course.id));
                                        context.startActivity(replayDetail);
                                    }
                                } else{
                                    // A body that parses to null is treated like malformed data.
                                    ToastUtils.showShort(R.string.prompt_error_data);
                                }
                            } catch(JsonSyntaxException e) {
                                ToastUtils.showShort(R.string.prompt_error_data);
                                e.printStackTrace();
                            }
                        }
                    }).get();
        });
        // 复用的 ViewHolder 先清掉旧的老师视图
        relatedCourseViewHolder.teachersLayout.removeAllViews();
        // Caps the chips at 3: 5 teachers show the first 3, and 0 show none. course.teachers must
        // not be null.
        int maxTeachers = 3, iMaxTeachers = Math.min(course.teachers.size(), maxTeachers);
        for (int i = 0; i < iMaxTeachers; i++) {
            // Inflated without attaching so the flexbox's layout params apply, then added
            // explicitly.
            View item = LayoutInflater.from(context).inflate(R.layout.item_teacher_list_small, relatedCourseViewHolder.teachersLayout, false);
            CircleImageView ivTeacherAvatar = item.findViewById(R.id.teacher_avatar);
            TextView tvTeacherName = item.findViewById(R.id.teacher_name);
            tvTeacherName.setText(course.teachers.get(i).name);
            ImageUtil.loadImageWithPlaceholder(context, ivTeacherAvatar, course.teachers.get(i).headurl, 0);
            relatedCourseViewHolder.teachersLayout.addView(item);
        }
    }

    @NonNull
    @Override
    public RelatedCourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stores the parent context for later binds and click handling.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_related_course, viewGroup, false);
        return new RelatedCourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Caches the row's views once so binding avoids repeated lookups.
     */
    public static class RelatedCourseViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;
        public TextView openTimeTv;
        public TextView courseTimeTv;
        public FlexboxLayout teachersLayout;

        public RelatedCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.course_name);
            openTimeTv = itemView.findViewById(R.id.open_time);
            courseTimeTv = itemView.findViewById(R.id.course_time);
            teachersLayout = itemView.findViewById(R.id.teachers);
        }
    }

}
