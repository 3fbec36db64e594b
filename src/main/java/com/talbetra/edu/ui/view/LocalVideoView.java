/*
 * A player with a back button, a settings panel offering four playback speeds, and seeking that
 * takes place only when the user lets go of the seek bar. The speed choice lives in speedIndex.
 * startWindowFullscreen copies it to the fullscreen player, and resolveNormalVideoShow copies it
 * back to the inline player and reapplies it if playing. While the bar is dragged,
 * onProgressChanged only shows the progress dialog, and onStopTrackingTouch performs the seek. A
 * drag after playback has completed restarts playback from the dragged position.
 */
package com.talbetra.edu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.talbetra.edu.R;

public class LocalVideoView extends StandardGSYVideoPlayer {
    private ImageView backBtn, settingIv;

    private FrameLayout switchVideoFl;
    private LinearLayout speedLl;
    private TextView[] speedViews;
    /**
     * Index into speedViews of the chosen speed; it is 0, the first view, until a choice is made.
     */
    private int speedIndex;

    /**
     * Seek bar progress when the current drag began, used for the change shown in the progress
     * dialog.
     */
    private int seekStartProgress;

    public LocalVideoView(Context context) {
        super(context);
    }

    public LocalVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both static accessors return the same inherited current-time view of the given player.
     */
    public static TextView getCurrentTimeLabel(LocalVideoView player) {
        return player.mCurrentTimeTextView;
    }

    public static TextView getCurrentTimeTextView(LocalVideoView player) {
        return player.mCurrentTimeTextView;
    }

    private void hideFullscreenButton() {
        View v = getFullscreenButton();
        if (v != null) {
            v.setVisibility(GONE);
        }
    }

    /**
     * Tapping anywhere on the panel's frame closes it.
     */
    private void hideSwitchPanel(View v) {
        switchVideoFl.setVisibility(GONE);
    }

    private void onSettingClick(View view) {
        // The other control widgets are hidden first so that only the speed panel is showing.
        hideAllWidget();
        switchVideoFl.setVisibility(VISIBLE);
    }

    /**
     * Picking the current speed does nothing. A new speed takes effect at once while playing or
     * paused; otherwise only the selection is updated.
     */
    private void onSpeedSelected(int position, View v) {
        if (position == speedIndex) {
            return;
        }
        speedIndex = position;
        if (getCurrentState() == CURRENT_STATE_PLAYING || getCurrentState() == CURRENT_STATE_PAUSE) {
            // The label is parsed without its last character, so a label such as "1.25x" gives
            // 1.25.
            float speed = Float.parseFloat(speedViews[speedIndex].getText().toString().substring(0, speedViews[speedIndex].getText().length() - 1));
            setSpeedPlaying(speed, true);
        }
        updateSpeedSelection(speedViews, speedIndex);
        cancelProgressTimer();
    }

    /**
     * Only the view at i is selected and coloured index_tab_txt; every other view is deselected
     * and coloured colorPrimary.
     */
    private void updateSpeedSelection(TextView[] views, int i) {
        for (int index = 0; index < views.length; index++) {
            if (i != index) {
                views[index].setSelected(false);
            } else {
                views[index].setSelected(true);
            }
            views[index].setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.index_tab_txt : R.color.colorPrimary));
        }
    }

    /**
     * Returns the fullscreen player while one exists, else this inline player; the cast requires
     * the fullscreen player to be a LocalVideoView as well.
     */
    public LocalVideoView getCurPlayer() {
        if (getFullWindowPlayer() != null) {
            return (LocalVideoView) getFullWindowPlayer();
        }
        return this;
    }

    @Override
    public int getBrightnessLayoutId() {
        return R.layout.video_brightness;
    }

    @Override
    public int getBrightnessTextId() {
        return R.id.app_video_brightness;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getLayoutId() {
        return R.layout.local_video_layout;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setShowFullAnimation(false);

        backBtn = findViewById(R.id.back_btn);
        settingIv = findViewById(R.id.setting_iv);
        settingIv.setOnClickListener(this::onSettingClick);
        // The cast requires the view's context to be an Activity.
        backBtn.setOnClickListener(v -> ((Activity) context).onBackPressed());

        switchVideoFl = findViewById(R.id.switch_video_fl);
        speedLl = findViewById(R.id.speed_ll);

        switchVideoFl.setOnClickListener(this::hideSwitchPanel);

        // Array order fixes the speedIndex values: 0 to 3 follow the four view ids in turn.
        speedViews = new TextView[4];
        speedViews[0] = findViewById(R.id.x1);
        speedViews[1] = findViewById(R.id.x125);
        speedViews[2] = findViewById(R.id.x15);
        speedViews[3] = findViewById(R.id.x2);

        for (int i = 0; i < speedViews.length; i++) {
            // finalIndex copies the loop variable, since a lambda can capture only effectively
            // final locals.
            int finalIndex = i;
            speedViews[i].setOnClickListener(v -> onSpeedSelected(finalIndex, v));
        }
        // Applied once at start, so the view at speedIndex, 0 by default, is highlighted.
        updateSpeedSelection(speedViews, speedIndex);

        mBottomContainer.getChildAt(mBottomContainer.getChildCount() - 1);
        hideFullscreenButton();

        // Only a fullscreen instance adjusts its surface. A screen ratio below 1.77 gets a
        // container whose height follows its width at 16:9. E.g. 1600 by 1200 gives 1.33 and is
        // adjusted, while 1920 by 1080 gives about 1.78 and is not.
        if (mIfCurrentIsFullscreen) {
            float ratio = ((float) ScreenUtils.getScreenWidth()) / ScreenUtils.getScreenHeight();
            if (ratio < 1.77) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTextureViewContainer.getLayoutParams();
                params.dimensionRatio = "h,16:9";
                getCurPlayer().mTextureViewContainer.setLayoutParams(params);
            }
        }

        setNeedShowWifiTip(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Replaces the parent's handling with a preview: only user drags count, and nothing is
        // seeked here. E.g. progress 25 of a 200000 ms video gives seekTime 50000, shown against
        // the total; addProgress is the change since the drag began.
        if (fromUser) {
            int addProgress = progress - seekStartProgress;
            int totalTimeDuration = getDuration();
            int seekTime = (int) (progress * totalTimeDuration / 100);
            if (seekTime > totalTimeDuration) seekTime = totalTimeDuration;
            String seekTimeStr = CommonUtil.stringForTime(seekTime);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);
            showProgressDialog(addProgress, seekTimeStr, seekTime, totalTime, totalTimeDuration);

            // After completion, a drag marks the player normal. 500 ms later it restarts on the
            // current player from the bar's position at that moment. Because the state is no
            // longer complete, later drag events do not post again.
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                mCurrentState = CURRENT_STATE_NORMAL;
                seekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int totalTimeDuration = getDuration();
                        int progress1 = seekBar.getProgress();
                        getCurPlayer().setSeekOnStart((int) (progress1 * totalTimeDuration / 100));
                        if (getCurrentTimeLabel(LocalVideoView.this) != null)
                            getCurrentTimeTextView(LocalVideoView.this).setText(CommonUtil.stringForTime((int) (progress1 * totalTimeDuration / 100)));
                        getCurPlayer().startPlayLogic();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        seekStartProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Callbacks are reported as fullscreen or inline depending on this instance.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        // Seeks only after playback has started. E.g. progress 50 of 120000 ms seeks to 60000, and
        // a result of 0 is sent as 1 ms.
        if ((getGSYVideoManager() != null) && (mHadPlay)) {
            try {
                int time = seekBar.getProgress() * getDuration() / 100;
                if (time == 0)
                    time = 1;
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
        // Clearing the drag flag and closing the dialog end the drag that began in
        // onStartTrackingTouch.
        mHadSeekTouch = false;
        dismissProgressDialog();
    }

    /**
     * Runs when fullscreen ends, with gsyVideoPlayer being the fullscreen player that is left. Its
     * dialogs are closed, and its speed choice is copied back and reapplied here if playback is
     * running.
     */
    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        hideFullscreenButton();

        LocalVideoView player = (LocalVideoView) gsyVideoPlayer;
        if (gsyVideoPlayer != null) {
            player.dismissProgressDialog();
            player.dismissVolumeDialog();
            player.dismissBrightnessDialog();

            speedIndex = player.speedIndex;
            updateSpeedSelection(speedViews, speedIndex);
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                float speed = Float.parseFloat(speedViews[speedIndex].getText().toString().substring(0, speedViews[speedIndex].getText().length() - 1));
                setSpeedPlaying(speed, true);
            }
        }
    }

    /**
     * The new fullscreen player takes over the current speed choice and highlight; the playing
     * speed itself is not re-sent here.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        LocalVideoView curr = (LocalVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        curr.speedIndex = speedIndex;
        updateSpeedSelection(curr.speedViews, speedIndex);
        hideFullscreenButton();
        return curr;
    }
}
