/*
 * A preview video player whose cover, loading spinner and click-through mask are driven by the
 * course type given to setCourseInfo. init looks up the extra views and turns taps on the surface,
 * cover, mask and prompt text into navigation to a course screen. It also removes double-tap and
 * drag gestures. setStateAndUi shows or hides the cover, spinner and mask for each playback state.
 * A progress listener stops playback after a fixed time and shows the mask with a login or click
 * prompt, and checkAccess decides from the type whether playback may go on. Call setCourseInfo
 * before any click or check, since type, courseId and channelId start null.
 */
package com.talbetra.edu.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import app.image.ImageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class IndexVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView coverImg;
    private TextView disablePlayTv;
    private FrameLayout maskLayout;
    private ContentLoadingProgressBar loadingPb;

    private String type;
    private String courseId;
    private String channelId;

    public IndexVideoPlayer(Context context) {
        super(context);
    }

    public IndexVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Receives progress from the listener set in init. Positions are in milliseconds, so the
     * threshold is 360000. Pause and reset stop playback before the mask and prompt are shown.
     */
    private void OnProgressUpdate(int progress, int secProgress, int currentPosition, int duration) {
        // 播放到 6 分钟时停止并显示提示
        if (currentPosition >= 3 * 60 * 1000 * 2) {
            onVideoPause();
            onVideoReset();
            showLoginHint();
        }
    }

    public void showCover() {
        coverImg.setVisibility(VISIBLE);
        loadingPb.setVisibility(GONE);
        maskLayout.setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_video_player;
    }

    /**
     * Only type "4" returns true, and it also hides the mask. Type "1" shows the login prompt and
     * returns false. Any other type, null included, shows the cover and mask and returns false.
     */
    public boolean checkAccess() {
        boolean isLiveOrReplay = isLiveOrReplay();
        if (isLiveOrReplay) {
            if (!"4".equals(type)) {
                showLoginHint();
                return false;
            }
            maskLayout.setVisibility(GONE);
        } else {
            showCover();
        }
        return isLiveOrReplay;
    }

    public boolean isLiveOrReplay() {
        return ("1".equals(type) || "4".equals(type));
    }

    /**
     * Uses the application context, so the load is not bound to an activity's lifecycle.
     * frame(10000L) asks Glide for the frame at 10000 microseconds when the source is a video.
     */
    public void loadCoverWithGlide(String coverSrc) {
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(10000L)
                        .centerCrop()
                        .error(0)
                        .placeholder(0)
                ).load(coverSrc).into(coverImg);
    }

    public void loadCover(String coverSrc) {
        ImageUtil.loadImageWithPlaceholder(
                getContext(),
                coverImg, coverSrc, 0);
    }

    /**
     * Handles the taps registered in init, so these open a detail screen instead of getting the
     * player's default handling. Type "1" requires a logged-in user and adds channel_id. Every
     * other type, null included, opens the replay screen. course_id is always added.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if ("1".equals(type)) {
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(getContext());
                return;
            }
            intent = new Intent(getContext(), LiveCourseDetailActivity.class);
            intent.putExtra("channel_id", channelId);
        } else {
            intent = new Intent(getContext(), ReplayDetailActivity.class);
        }
        intent.putExtra("course_id", courseId);
        getContext().startActivity(intent);
    }

    /**
     * Writes the inherited state field directly, without the visibility changes that setStateAndUi
     * makes.
     */
    public void setCurrState(int currState) {
        mCurrentState = currState;
    }

    /**
     * 是否设置loadingView显示
     */
    public void setLoadingPbVisible(int visible) {
        loadingPb.setVisibility(visible);
    }

    @Override
    public void setStateAndUi(int state) {
        // The parent updates its own widgets first, and the switch then sets the visibility of the
        // views added here. The buffering case leaves the cover as it was.
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_PAUSE:
                coverImg.setVisibility(VISIBLE);
                loadingPb.setVisibility(GONE);
                maskLayout.setVisibility(GONE);
                break;
            case CURRENT_STATE_PREPAREING:
                loadingPb.setVisibility(VISIBLE);
                coverImg.setVisibility(VISIBLE);
                maskLayout.setVisibility(GONE);
                break;
            case CURRENT_STATE_PLAYING:
                loadingPb.setVisibility(GONE);
                coverImg.setVisibility(GONE);
                maskLayout.setVisibility(GONE);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                loadingPb.setVisibility(VISIBLE);
                maskLayout.setVisibility(GONE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                coverImg.setVisibility(VISIBLE);
                loadingPb.setVisibility(GONE);
                maskLayout.setVisibility(GONE);
                break;
            case CURRENT_STATE_ERROR:
                coverImg.setVisibility(VISIBLE);
                loadingPb.setVisibility(GONE);
                maskLayout.setVisibility(VISIBLE);
                disablePlayTv.setText(R.string.disable_play);
                break;
            default:
                break;
        }
    }

    public void setCourseInfo(String courseId, String channelId, String type) {
        this.courseId = courseId;
        this.channelId = channelId;
        this.type = type;
    }

    public void setThumbVisible(int visible) {
        coverImg.setVisibility(visible);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    /**
     * 提示登陆
     */
    public void showLoginHint() {
        maskLayout.setVisibility(VISIBLE);
        // The prompt text reflects login state at the moment the mask is shown.
        if (!EduApp.isLogin()) {
            disablePlayTv.setText(R.string.video_login);
        } else {
            disablePlayTv.setText(R.string.video_click);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        coverImg = findViewById(R.id.cover_img);
        disablePlayTv = findViewById(R.id.disable_play);
        maskLayout = findViewById(R.id.mask_fl);

        disablePlayTv.setOnClickListener(this);
        maskLayout.setOnClickListener(this);

        loadingPb = findViewById(R.id.pb_loading);
        // setShowType is static, so it changes the show type for every player;
        // changeTextureViewShowType then applies it to this player's surface.
        GSYVideoType.setShowType(4);
        changeTextureViewShowType();

        // Progress callbacks drive the time limit in OnProgressUpdate.
        setGSYVideoProgressListener(this::OnProgressUpdate);
        mTextureViewContainer.setOnClickListener(this);
        coverImg.setOnClickListener(this);
        // With its touch listener cleared, the surface container is left to its click listener, so
        // taps reach onClick.
        mTextureViewContainer.setOnTouchListener(null);
    }

    @Override
    public void touchDoubleUp() {
        // 不响应双击
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after super has chosen a gesture, so a drag on the surface never
        // seeks and never changes volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进
        mChangePosition = false;

        //不给触摸音量
        mChangeVolume = false;

        //不给触摸亮度
        mBrightness = false;
    }
}
