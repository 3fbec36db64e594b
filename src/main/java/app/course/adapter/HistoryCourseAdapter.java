/*
 * Lists watch-history rows. A row with type 1 shows its header text, and any other row is a course
 * showing its cover, name, watch date and watched duration. In select mode each course row shows a
 * checkbox. Checking sets the bean's isCheck in courseList and posts an EnableHistoryDeleteEvent,
 * and getCheckedCourses collects the checked beans. Tapping a course fetches its cached info and
 * opens the live or replay page; a tap is ignored while that request runs or while clickLocked is
 * set.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.EnableHistoryDeleteEvent;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.NewHistoryList;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.personal.MineCourseActivity;

import app.net.ReqResultListener;
import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;
import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HistoryCourseAdapter extends BaseQuickAdapter<NewHistoryList.DataBean.CourseBean, BaseViewHolder> {

    /**
     * These view fields are overwritten on every bind, so they hold only the views of the row
     * bound last.
     */
    public LinearLayout containerView;
    public TextView watchPercentView;
    public TextView headerView;
    public ImageView coverView;
    public TextView courseNameView;
    public ImageView checkedIcon;
    public FrameLayout checkBoxLayout;

    /**
     * clickEnabled is false while a course-info request is running, and clickLocked is set from
     * outside; either one blocks opening a course.
     */
    private boolean clickEnabled = true;
    private boolean clickLocked = false;

    private boolean selectMode = false;

    //保存每条选中状态
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    private void uncheckItem(Integer index) {
        checkedStates.put(index, false);
    }

    /**
     * Indexed by position in the checkbox handler, setAllChecked and getCheckedCourses;
     * setCourseList replaces it and appendCourses adds to it.
     */
    private List<NewHistoryList.DataBean.CourseBean> courseList = new ArrayList<>();

    public HistoryCourseAdapter(int layoutResId, @Nullable List<NewHistoryList.DataBean.CourseBean> list) {
        super(layoutResId, list);
    }

    /**
     * context must be a BaseActivity, because it is cast to one for the request. callback.onDone
     * runs in each of the three callbacks (success, whether or not the JSON parses or a page
     * opens; error; failure), so the caller can re-enable clicks.
     */
    public static void openCourse(Context context, NewHistoryList.DataBean.CourseBean c, MineCourseActivity.DoneCallback callback) {
        Request.Builder.create("course_cache/info")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(c.courseId)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            final CourseIntro intro = new Gson().fromJson(data, CourseIntro.class);
                            if (intro != null) {
                                //直播
                                if (intro.lesson != null && "1".equals(intro.lesson.liveStatus)) {
                                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                                    intent.putExtra("course_id", c.courseId);
                                    if (intro.house != null) {
                                        intent.putExtra("channel_id", intro.house.channelId);
                                    }
                                    context.startActivity(intent);
                                } else {
                                    //点播课程
                                    Intent intent = new Intent(context, ReplayDetailActivity.class);
                                    intent.putExtra("course_id", c.courseId);//课程id
                                    intent.putExtra("timeLen", c.timeLength);//视频时长
                                    intent.putExtra("lesson_id", c.lessonId);//视频id
                                    intent.putExtra("lesson_name", c.lessonName);//视频名字
                                    context.startActivity(intent);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON shows a data-error toast, and onDone still runs
                            // below.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                        callback.onDone();
                    }

                    @Override
                    public void onError(Exception e, String errorMsg) {
                        super.onError(e, errorMsg);
                        callback.onDone();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        callback.onDone();
                    }
                }).get();
    }

    private void onCourseClick(NewHistoryList.DataBean.CourseBean c, View view) {
        Log.e("debug", "被点击了");
        if (!clickEnabled || clickLocked) return;
        // Cleared before the request and restored by the callback, so further taps during loading
        // start no second request.
        clickEnabled = false;
        MineCourseActivity.DoneCallback callback = () -> enableClick();
        openCourse(getContext(), c, callback);
    }

    private void enableClick() {
        clickEnabled = true;
    }

    public void setAllChecked(boolean checked) {
        // Sets isCheck on the first getItemCount() beans of courseList, then redraws every row.
        for (int i = 0; i < getItemCount(); i++) {
            courseList.get(i).isCheck = checked;
        }
        notifyDataSetChanged();
    }

    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setCourseList(List<NewHistoryList.DataBean.CourseBean> courses) {
        this.courseList = courses;
        // Marks indexes 0 to size-1 as unchecked in checkedStates; the list reference passed in is
        // stored as is.
        Stream.iterate(0, i -> i + 1).limit(courses.size()).forEach(i -> uncheckItem(i));
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void appendCourses(List<NewHistoryList.DataBean.CourseBean> data) {
        courseList.addAll(data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NewHistoryList.DataBean.CourseBean s) {
        // The position read at bind time is what the checkbox listener later uses to find the bean
        // in courseList.
        final int position = baseViewHolder.getPosition();
        headerView = baseViewHolder.getView(R.id.header);
        containerView = baseViewHolder.getView(R.id.container);
        checkBoxLayout = baseViewHolder.getView(R.id.item_check_box);
        checkedIcon = baseViewHolder.getView(R.id.item_checked);
        courseNameView = baseViewHolder.getView(R.id.course_name);
        coverView = baseViewHolder.getView(R.id.video_item_img);
        watchPercentView = baseViewHolder.getView(R.id.watch_percent);

        if (s.type == 1) {
            headerView.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.GONE);
            headerView.setText(s.header);
        } else {
            headerView.setVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);

            String courseName = s.courseName + s.lessonName;
            courseNameView.setText(courseName);
            ImageUtil.loadRoundedImageCached(getContext(),
                    coverView, s.coverImg, 0, 4,
                    RoundedCornersTransformation.CornerType.ALL);
            // Values of 10000 or more are treated as milliseconds and converted to seconds. The
            // result is written back to the bean, which openCourse later passes as timeLen.
            // Example: 3725000 becomes 3725.
            if (s.timeLength >= 10 * 1000) {
                s.timeLength /= 1000;
            }

            String watchTime = "";
            // Only the largest whole unit is shown: 3725 seconds gives 1小时, exactly 3600 gives
            // 60分钟, 125 gives 2分钟, and 60 or less is shown in seconds.
            if (s.timeLength > 60 * 60) {
                watchTime += (s.timeLength / 3600) + "小时";
            } else if (s.timeLength > 60) {
                watchTime += (s.timeLength / 60) + "分钟";
            } else {
                watchTime += s.timeLength + "秒";
            }

            // Keeps only the part of createAt before the first space.
            watchTime = s.createAt.split(" ")[0] + " 已观看至" + watchTime;
            watchPercentView.setText(watchTime);
            checkBoxLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (s.isCheck) {
                checkedIcon.setBackgroundResource(R.drawable.bg_check_select_iv);
            } else {
                checkedIcon.setBackgroundResource(R.drawable.bg_check_default_iv);
            }

            //切换选中状态并通知删除按钮是否可用
            checkedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    courseList.get(position).isCheck = !courseList.get(position).isCheck;
                    notifyItemChanged(position);
                    // Scans in order, posting true and stopping at the first checked course, and
                    // posting false for each unchecked course before it. With nothing checked, one
                    // false event is posted per row.
                    for (int i = 0; i < getItemCount(); i++) {
                        if (courseList.get(i).isCheck) {
                            EventBus.getDefault().post(new EnableHistoryDeleteEvent(true, position));
                            break;
                        }
                        EventBus.getDefault().post(new EnableHistoryDeleteEvent(false, position));
                    }
                }
            });

            baseViewHolder.itemView.setOnClickListener((view) -> onCourseClick(s, view));
        }
    }

    public List<NewHistoryList.DataBean.CourseBean> getCheckedCourses() {
        List<NewHistoryList.DataBean.CourseBean> checkedCourses = new ArrayList<>();
        // Walks courseList up to the adapter's item count and returns the checked beans
        // themselves, in list order.
        for (int i = 0; i < this.getItemCount(); i++) {
            if (courseList.get(i).isCheck) {
                checkedCourses.add(courseList.get(i));
            }
        }
        return checkedCourses;
    }

}
