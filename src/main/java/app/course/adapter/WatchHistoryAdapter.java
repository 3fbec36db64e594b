/*
 * Shows watch-history entries as rows with a rounded cover, the lesson name and how far the lesson
 * was watched, using a plain RecyclerView.Adapter in which WatchHistoryHolder caches the three
 * views. onCreateViewHolder stores the parent's context, which onBindViewHolder and openCourse
 * then use, so a holder must be created before any bind. Tapping a row fetches course_cache/info
 * for the course, then opens either the live screen or the replay screen depending on the lesson's
 * liveStatus.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.MineIndex.CourseHisBean;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import app.net.ReqResultListener;
import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 观看历史适配器
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.WatchHistoryHolder> {
    private List<CourseHisBean> courseHistory;
    /**
     * Set in onCreateViewHolder rather than in the constructor, so it stays null until the first
     * holder is created.
     */
    private Context context;

    public WatchHistoryAdapter(List<CourseHisBean> courseHistory) {
        this.courseHistory = courseHistory;
    }

    @Override
    public void onBindViewHolder(@NonNull WatchHistoryHolder viewHolder, int position) {
        CourseHisBean history = courseHistory.get(position);
        ImageUtil.loadRoundedImageCached(context, viewHolder.coverView, history.cover_img,
                0, 6, RoundedCornersTransformation.CornerType.ALL);
        viewHolder.nameView.setText(history.lesson_name);
        long timeLen = history.time_length;
        // A time_length of 10000 or more is treated as milliseconds and converted to seconds on
        // the bean itself, so later binds see the smaller value; for example, 3,600,000 becomes
        // 3600.
        if (timeLen >= 10000)
            history.time_length = timeLen / 1000;
        timeLen = history.time_length;
        String unit;
        // The comparisons are strict and the divisions truncate: 3600 s is not over an hour and
        // shows as 60 minutes, 7300 s shows as 2 hours, and 45 s stays 45 seconds.
        if (timeLen > 60 * 60) {
            timeLen /= 60 * 60;
            unit = "小时";
        } else if (timeLen > 60) {
            timeLen /= 60;
            unit = "分钟";
        } else {
            unit = "秒";
        }
        String value = " 已观看至" + timeLen + unit;
        viewHolder.lengthView.setText(value);
        // history is captured per bind, so a tap opens the entry this row currently shows.
        viewHolder.itemView.setOnClickListener((view) -> openCourse(history, view));
    }

    @NonNull
    @Override
    public WatchHistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_watch_history, viewGroup, false);
        return new WatchHistoryHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return courseHistory.size();
    }

    /**
     * Open the live course or its replay depending on the lesson's live status.
     */
    private void openCourse(CourseHisBean courseHistory, View view) {
        ReqResultListener listener = new ReqResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    CourseIntro courseInfo = new Gson().fromJson(response, CourseIntro.class);
                    if (courseInfo == null) return;
                    // Only a liveStatus of "1" counts as live; a null lesson or any other status
                    // opens the replay screen.
                    if (courseInfo.lesson != null && "1".equals(courseInfo.lesson.liveStatus)) {
                        Intent live = new Intent(context, LiveCourseDetailActivity.class);
                        live.putExtra("course_id", courseHistory.course_id);
                        // Without room data the live screen cannot be opened, so report bad data.
                        if (courseInfo.house == null) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            return;
                        }
                        live.putExtra("channel_id", courseInfo.house.channelId);
                        context.startActivity(live);
                    } else {
                        // The replay screen receives time_length in seconds, after any conversion
                        // made during binding, along with the lesson id and name.
                        Intent replay = new Intent(context, ReplayDetailActivity.class);
                        replay.putExtra("course_id", courseHistory.course_id);
                        replay.putExtra("timeLen", courseHistory.time_length);
                        replay.putExtra("lesson_id", courseHistory.lesson_id);
                        replay.putExtra("lesson_name", courseHistory.lesson_name);
                        context.startActivity(replay);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        };
        // The course id is appended as a path segment, and the context is cast to BaseActivity, so
        // the adapter must be hosted in one.
        Request.Builder.create("course_cache/info").client(RConcise.inst().rClient("talbetra"))
                .addPath(courseHistory.course_id)
                .setActivity((BaseActivity) context)
                .respStrListener(listener).get();
    }

    /**
     * Looks up the cover, name and length views once per holder, so binds do not repeat
     * findViewById.
     */
    public static class WatchHistoryHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView lengthView;

        public WatchHistoryHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.course_his_img);
            nameView = itemView.findViewById(R.id.course_his_name);
            lengthView = itemView.findViewById(R.id.course_len);
        }
    }
}
