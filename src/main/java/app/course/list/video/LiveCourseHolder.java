/*
 * Binds a live or replay course row in a video list: cover and player, heat count, status icon,
 * title and up to four teacher avatars. A lesson liveStatus of "1" marks the course as live. A
 * live course gets the stream URL and the living icon, and a tap opens the live detail screen,
 * which first requires login. Any other status uses the lesson's review source and opens the
 * replay screen. The player at position 0 starts itself once per holder when checkAccess returns
 * true.
 */
package app.course.list.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.LiveCourse;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageUtil;
import app.image.NumberUtils;

import java.util.List;

/**
 * 现在直播的课程
 */
public class LiveCourseHolder extends VideoHolderBase {


    public Context context;
    private ImageView livingView;
    private ImageView volumeView;
    private CircleImageView[] headViews;
    private TextView heatView;
    private TextView meetingView;
    private IndexVideoPlayer videoPlayer;
    private GSYVideoOptionBuilder optionBuilder;
    /**
     * Stays true until this holder auto-starts playback once; if the same holder is bound again at
     * position 0, it does not auto-start a second time.
     */
    private boolean preLoad = true;

    public LiveCourseHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        videoPlayer = (IndexVideoPlayer) itemView.findViewById(R.id.video_item_player);
        livingView = (ImageView) itemView.findViewById(R.id.living_iv);
        volumeView = (ImageView) itemView.findViewById(R.id.vol_iv);
        heatView = (TextView) itemView.findViewById(R.id.heat_tv);
        meetingView = (TextView) itemView.findViewById(R.id.live_meeting_tv);
        headViews = new CircleImageView[4];

        for (int i = 0; i < headViews.length; i++) {
            // Avatars are found by the names header_iv0 to header_iv3 through getIdentifier, so
            // the row layout must contain all four ids; each avatar starts hidden.
            headViews[i] = (CircleImageView) itemView.findViewById(context.getResources().getIdentifier("header_iv" + i,
                    "id", context.getPackageName()));
            headViews[i].setVisibility(View.GONE);
        }
        optionBuilder = new GSYVideoOptionBuilder();
    }


    /**
     * item.lesson must be non-null, and for a live course item.house must be too. Both screens
     * receive course_id, and a logged-out user who taps a live course is sent to the login screen
     * and nothing else is started.
     */
    private void openDetail(LiveCourse item, View v) {
        Intent intent;
        if ("1".equals(item.lesson.liveStatus)) {
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(context);
                return;
            }
            intent = new Intent(context, LiveCourseDetailActivity.class);
            intent.putExtra("channel_id", item.house.channelId);
        } else {
            intent = new Intent(context, ReplayDetailActivity.class);
        }

        intent.putExtra("course_id",item.id);
        context.startActivity(intent);
    }

    /**
     * 绑定数据
     */
    public void bind(final int position, final LiveCourse item) {

        // TODO: 设置声音
        volumeView.setVisibility(View.GONE);
        // bind reads item.house and item.lesson without null checks, so both must be present for
        // every course bound here.
        videoPlayer.setCourseInfo(item.id, item.house.channelId, item.lesson.liveStatus);
        long heat = item.heat;
        // At 10000 and above, the text is NumberUtils.divide of heat by 10000 with scale 2 plus a
        // "w" suffix, so a quotient of 2.5 for 25000 shows as "2.5w". Below 10000 the raw count is
        // shown, for example 9999. If divide throws, the heat text keeps its previous value.
        if (heat >= 10000) {
            try {
                float psw = NumberUtils.divide(String.valueOf(heat), "10000", 2);
                heatView.setText(String.format(context.getString(R.string.heat_label), psw + "w"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            heatView.setText(String.format(context.getString(R.string.heat_label), String.valueOf(item.heat)));
        }
        livingView.setImageResource("1".equals(item.lesson.liveStatus) ? R.drawable.ic_living : R.drawable.ic_playback);
        meetingView.setText(item.name);

        videoPlayer.loadCover(item.coverImg);

        // The listener is replaced on each bind, so a recycled row opens the course it currently
        // shows.
        itemView.setOnClickListener(v -> openDetail(item, v));
        // One option builder is reused for every bind and applied to the player each time, setting
        // this row's URL and play position along with the shared "recyclerVideo" tag.
        optionBuilder
            .setIsTouchWiget(false)
            .setUrl("1".equals(item.lesson.liveStatus) ? item.house.playUrl : item.lesson.reviewSrc)
            .setVideoTitle("")
            .setCacheWithPlay(false)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag("recyclerVideo")
            .setShowFullAnimation(true)
            .setNeedLockFull(false)
            .setPlayPosition(position)
            .build(videoPlayer);
        // All avatars are hidden first so that avatars from a previously bound course don't
        // remain.
        for (CircleImageView headView : headViews) {
            headView.setVisibility(View.GONE);
        }
        List<LiveCourse.Teacher> teachers = item.teachers;
        if (teachers != null) {
            int teacherSize = teachers.size();
            if ( teacherSize > 0) {
                // The loop runs up to and including teacherSize so that index 3 can be reached.
                // Teachers 0 to 2 load into the first three avatars; at index 3 the fourth avatar
                // is shown with no image and the loop stops. With 2 teachers only avatars 0 and 1
                // appear, while 3 or more also show the fourth. A null teacher leaves its avatar
                // hidden.
                for (int i = 0; i < teacherSize + 1; i++) {
                    if (i == 3) {
                        headViews[i].setVisibility(View.VISIBLE);
                        break;
                    }
                    if (i < teacherSize) {
                        LiveCourse.Teacher teacher = item.teachers.get(i);
                        if (teacher != null) {
                            ImageUtil.loadImageWithPlaceholder(context, headViews[i],teacher.headurl, 0);
                            headViews[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        if (videoPlayer.checkAccess() && preLoad && position == 0) {
            videoPlayer.startPlayLogic();
            preLoad = false;
        }
    }
}
