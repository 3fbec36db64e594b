/*
 * Binds a user's course rows in a list: each row shows title, start time, hours, a live-status or
 * playback icon and up to four teacher avatars, and can open a detail screen or hide the course. A
 * row's hide icon reveals an overlay (markFl) whose action asks the server to hide the course
 * through a GET to shopUser/delMyClass. On success, a HideCourseEvent is posted on EventBus for
 * subscribers to act on. markedPosition links these steps: it records the one row showing its
 * overlay, and the next touch on any row clears that overlay instead of opening anything. Row
 * clicks call openCourseDetail, which fetches course_cache/info and starts the live or replay
 * screen, while clickable blocks further opens until that request ends.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HideCourseEvent;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.HideCourse;
import com.talbetra.edu.model.MineCourse;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.personal.MineCourseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageUtil;
import app.net.ReqResultListener;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The layout id passed to the constructor must contain every view id that convert reads, because
 * each one is looked up again on every bind.
 */
public class MineCourseAdapter2 extends BaseQuickAdapter<MineCourse.DataBean, BaseViewHolder> {
    public static final int LIVE_TYPE = 1;
    /**
     * Adapter position of the row whose overlay is open, or -1 when none is open; set by
     * showMarkLayout and reset to -1 by onDeleteClick and onTouchItem.
     */
    private int markedPosition = -1;
    /**
     * False while a detail request started by onItemClick is in flight; openCourseDetail's
     * callback sets it back through resetClickable, so repeated taps open only one screen.
     */
    private boolean clickable = true;

    /**
     * These public view fields are overwritten on every convert call, so after binding they point
     * at the views of the row bound last, not at any particular row.
     */
    public TextView titleView;
    public TextView startTimeView;
    public TextView durationView;
    public TextView priceView;
    public TextView numView;
    public TextView descView;
    public TextView actionView;
    public CircleImageView[] headViews = new CircleImageView[4];

    public MineCourseAdapter2(int layoutResId, @Nullable List<MineCourse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, final MineCourse.DataBean item) {
        ImageView courseTypeIv = helper.getView(R.id.course_type_iv);
        ImageView hideIv = helper.getView(R.id.hide_iv);
        FrameLayout markFl = helper.getView(R.id.mark_fl);
        titleView = helper.getView(R.id.title_tv);
        startTimeView = helper.getView(R.id.start_time_tv);
        durationView = helper.getView(R.id.duration_tv);
        priceView = helper.getView(R.id.price_tv);
        numView = helper.getView(R.id.num_tv);
        descView = helper.getView(R.id.desc_tv);
        actionView = helper.getView(R.id.action_tv);
        headViews[0] = helper.getView(R.id.header_iv0);
        headViews[1] = helper.getView(R.id.header_iv1);
        headViews[2] = helper.getView(R.id.header_iv2);
        headViews[3] = helper.getView(R.id.header_iv3);

        // Count and price stay hidden in this list, and the hide icon is made visible on every
        // bind; tapping it opens this row's overlay.
        numView.setVisibility(View.INVISIBLE);
        priceView.setVisibility(View.INVISIBLE);
        hideIv.setVisibility(View.VISIBLE);
        hideIv.setOnClickListener( v -> {
                showMarkLayout(markFl, helper, v);
            }
        );
        titleView.setText(item.name);
        // The prefix reads "course start time:"; a null or empty open_time leaves only the prefix,
        // with nothing after the colon.
        String openTime = "开课时间：" + (TextUtils.isEmpty(item.open_time) ? "" : item.open_time);
        startTimeView.setText(openTime);
        // The duration_course_new format string receives class_hour as text, so for class_hour 12
        // its placeholder is filled with "12".
        durationView.setText(String.format(getContext().getString(R.string.duration_course_new), String.valueOf(item.class_hour)));

        //课程类型，1：直播，其他：录播
        if (item.type == LIVE_TYPE) {
            //直播状态，1：直播中，2：未开始，3：已结束
            switch (item.liveStatus) {
                // Status 1, 2 and 3 get the living, not-started and finished icons; any other
                // status of a live course falls to the replayable icon, and a non-live course gets
                // the playback icon below.
                case 1:
                    courseTypeIv.setImageResource(R.drawable.ic_living);
                    break;
                case 2:
                    courseTypeIv.setImageResource(R.drawable.ic_unstart);
                    break;
                case 3:
                    courseTypeIv.setImageResource(R.drawable.ic_play_comlete);
                    break;
                default:
                    courseTypeIv.setImageResource(R.drawable.ic_replayable);
                    break;
            }
        } else {
            courseTypeIv.setImageResource(R.drawable.ic_course_playback);
        }
        // Stores the list() result on the item before use, so teacherList reflects this bind
        // rather than an earlier one.
        item.teacherList = item.list();
        // All four avatars are hidden first because a recycled row may still show avatars from a
        // course with more teachers.
        for (CircleImageView teacherView : headViews) {
            teacherView.setVisibility(View.INVISIBLE);
        }
        if (item.teacherList != null) {
            // Teachers 0 to 2 load their headUrl into the first three avatars; every index from 3
            // upward only makes the fourth avatar visible, without loading an image. With 5
            // teachers, avatars 0 to 2 show photos and the fourth is shown empty; with 2 teachers,
            // only avatars 0 and 1 appear.
            for (int i = 0; i < item.teacherList.size(); i++) {
                switch (i) {
                    case 0:
                        headViews[0].setVisibility(View.VISIBLE);
                        ImageUtil.loadImageWithPlaceholder(getContext(),headViews[0],item.teacherList.get(i).headUrl, 0);
                        break;
                    case 1:
                        headViews[1].setVisibility(View.VISIBLE);
                        ImageUtil.loadImageWithPlaceholder(getContext(),headViews[1],item.teacherList.get(i).headUrl, 0);
                        break;
                    case 2:
                        headViews[2].setVisibility(View.VISIBLE);
                        ImageUtil.loadImageWithPlaceholder(getContext(),headViews[2],item.teacherList.get(i).headUrl, 0);
                        break;
                    default:
                        headViews[3].setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        descView.setText(R.string.my_course_desc);
        actionView.setText(R.string.my_course_action);

        // The overlay's action hides this row's course; onDeleteClick closes the overlay before
        // the server has answered.
        actionView.setOnClickListener(v -> onDeleteClick(item, markFl, v));

        // The overlay is forced hidden only when no row is marked; while some row is marked, this
        // view keeps whatever overlay visibility it already had.
        if (markedPosition == -1) {
            markFl.setVisibility(View.GONE);
        }
        // The touch listener runs before the click listener; when it returns true because an
        // overlay was open, the tap is consumed and does not open the course details.
        helper.itemView.setOnTouchListener((v, event) -> onTouchItem(v, event));
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));

        if (item.type == LIVE_TYPE) {
            //直播状态，1：直播中，2：未开始，3：已结束
            switch (item.liveStatus) {
                case 1:
                    courseTypeIv.setImageResource(R.drawable.ic_living);
                    break;
                case 2:
                    courseTypeIv.setImageResource(R.drawable.ic_unstart);
                    break;
                case 3:
                    courseTypeIv.setImageResource(R.drawable.ic_play_comlete);
                    break;
                default:
                    courseTypeIv.setImageResource(R.drawable.ic_replayable);
                    break;
            }
        }
    }

    /**
     * Callback target for openCourseDetail; it re-enables row clicks once the detail request has
     * ended.
     */
    private void resetClickable() {
        clickable = true;
    }

    /**
     * Hides a course with ifDel=1. Only code == 1 posts a HideCourseEvent with the course's
     * position in the list when the server answers, or -1 once it is gone. Any other code shows
     * the response's data text as a toast, and an unparsable body shows the generic data error.
     */
    private void deleteCourse(String id) {
        // getContext() must be a BaseActivity, or the cast throws before the request is sent.
        Request.Builder.create("shopUser/delMyClass")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("shopId", id)
                .addParam("ifDel", 1)
                .setActivity((BaseActivity) getContext())
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            HideCourse hideCourse = new Gson().fromJson(response,HideCourse.class);
                            if (hideCourse.code == 1) {
                                int position = -1;
                                // The id is looked up in the current data when the response
                                // arrives, so the position reflects any change made to the list
                                // since the request was sent; TextUtils.equals also matches two
                                // null ids.
                                for (int i = 0; i < getData().size(); i++) {
                                    if (TextUtils.equals(getData().get(i).id, id)) {
                                        position = i;
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(new HideCourseEvent(position,1));
                            } else {
                                ToastUtils.showShort(hideCourse.data);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }
                    // Errors and HTTP failures get only the base listener's handling: no event is
                    // posted, and the overlay was already closed by onDeleteClick.
                    @Override
                    public void onError(Exception e, String tag) {
                        super.onError(e, tag);
                    }
                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                    }
                })
                .get();

    }

    /**
     * Static and needs only a context, an id and a callback. The context must be a BaseActivity
     * for the cast. callback.onFinished runs after a parsed response, after a JSON syntax error,
     * on an error and on a failure.
     */
    public static void openCourseDetail(Context context, String id, final MineCourseActivity.DoneCallback callback) {
        Request.Builder.create("course_cache/info")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(id)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CourseIntro courseIntro = new Gson().fromJson(response,CourseIntro.class);
                            // A null result, as Gson returns for an empty body, starts no screen
                            // but still reaches the callback below.
                            if (courseIntro != null) {
                                // Live details also need house.channelId, which is only added
                                // when the response has a house.
                                if (courseIntro.lesson != null && "1".equals(courseIntro.lesson.liveStatus)) {
                                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                                    intent.putExtra("course_id", id);
                                    if (courseIntro.house != null) {
                                        intent.putExtra("channel_id", courseIntro.house.channelId);
                                    }
                                    context.startActivity(intent);
                                } else {
                                    // Reached when lesson is null or its liveStatus is anything
                                    // other than "1"; the replay screen receives only course_id.
                                    Intent intent = new Intent(context, ReplayDetailActivity.class);
                                    intent.putExtra("course_id", id);
                                    context.startActivity(intent);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the caller's flag is reset both on the
                        // normal path and after a JSON error.
                        callback.onFinished();
                    }
                    @Override
                    public void onError(Exception e, String tag) {
                        super.onError(e, tag);
                        callback.onFinished();
                    }
                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        callback.onFinished();
                    }
                }).get();
    }

    /**
     * Shows this row's overlay and records its adapter position as the marked row.
     */
    private void showMarkLayout(FrameLayout markFl, BaseViewHolder helper, View v) {
        markFl.setVisibility(View.VISIBLE);
        markedPosition = helper.getPosition();
    }

    /**
     * Sends the hide request and closes the overlay at once, before any response arrives; this
     * adapter does not remove the item from its data itself.
     */
    private void onDeleteClick(MineCourse.DataBean item,FrameLayout markFl, View v) {
        deleteCourse(item.id);
        markFl.setVisibility(View.GONE);
        markedPosition = -1;
    }

    /**
     * While a row is marked, the first touch on any row clears the mark, rebinds the marked row so
     * that convert hides its overlay, and returns true to consume the touch; otherwise it returns
     * false so normal clicks go through.
     */
    private boolean onTouchItem(View v, MotionEvent event) {
        if (markedPosition != -1) {
            int tempPosition = markedPosition;
            markedPosition = -1;
            notifyItemChanged(tempPosition);
            return true;
        }
        return false;
    }
    /**
     * Ignores taps while a detail request is pending; clickable becomes true again only through
     * the callback.
     */
    private void onItemClick(MineCourse.DataBean item, View v) {
        if (clickable) {
            clickable = false;
            openCourseDetail(getContext(), item.id, () -> resetClickable());
        }
    }
}
