/*
 * A GSY-based video player for course detail screens. It adds sharpness, speed, record-seek,
 * prompt and top-icon layers, and a right-hand icon column that only the fullscreen layout has.
 * Most behaviour branches on the liveStatus string: when it is "1", speed and seek controls are
 * hidden and the online-count text and fullscreen button are shown instead. Going fullscreen
 * creates a second DetailVideoPlayer. startWindowFullscreen and cloneParams copy state into it,
 * and resolveNormalVideoShow copies it back on return. getCurPlayer and getCurrentPlayer route UI
 * updates to whichever instance is on screen.
 */
package com.talbetra.edu.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LandscapeDialogEvent;
import com.talbetra.edu.event.ShareEvent;
import com.talbetra.edu.event.StatisticsSpeedEvent;
import com.talbetra.edu.model.CourseDetailData;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import app.net.ReqResultListener;
import app.image.AnimUtils;
import app.image.DateUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import moe.codeest.enviews.ENDownloadView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程类型详情播放器
 */

public class DetailVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * When true and not fullscreen, onInterceptTouchEvent asks the parent not to intercept, so
     * drags inside the player stay with it.
     */
    private boolean linkScroll = false;
    private LinearLayout rightLayout;
    private LinearLayout recordLayout;
    private LinearLayout sharpnessLayout;
    private LinearLayout speedLayout;
    private FrameLayout promptLayout;
    private ConstraintLayout switchVideoLayout;
    private ImageView closeImage;
    private TextView onlineNumText;
    private TextView timeLenText;
    private TextView seekButton;
    private TextView sureButton;
    private TextView descText;
    private ImageView[] iconViews;
    private ImageView[] rightIcons;
    private ImageView errorImage;
    private ImageView fullscreenButton;
    private TextView[] sharpnessViews;
    private TextView[] speedViews;
    private String courseId;
    private String collectStatus;
    private String liveStatus;
    /**
     * Indexed by sourceIndex; setUpVideo falls back to entry 0 when the index is past the end.
     */
    private ArrayList<String> videoUrls;
    // 记录状态
    private int sourceIndex;
    /**
     * Seek-bar progress (0..100) captured in onStartTrackingTouch, used to compute how far the
     * current drag has moved.
     */
    private int seekStartProgress;
    /**
     * Index into speedViews; 0 on a new instance, and carried across fullscreen changes by
     * startWindowFullscreen and resolveNormalVideoShow.
     */
    private int speedIndex;
    private boolean seekShown;
    /**
     * Resume position in seconds: onSeekClick multiplies it by 1000 before seeking.
     */
    private int recordPos;
    private boolean haveBook;
    /**
     * Compared with 1 in onIconClick to choose the first argument of ShareEvent.
     */
    private int activityPath;

    /**
     * fullFlag goes straight to the GSY base constructor; init reads the resulting
     * mIfCurrentIsFullscreen to pick which views to look up.
     */
    public DetailVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getBrightnessLayoutId() {
        return R.layout.video_brightness;
    }

    @Override
    public int getBrightnessTextId() {
        return R.id.app_video_brightness;
    }

    /**
     * 隐藏记录框
     */
    private void hideSeek() {
        // Used as the delayed runnable posted by setShowSeek, so the record bar closes itself
        // after its timeout.
        setShowSeek(false);
    }

    /**
     * 请求收藏
     */
    private void requestCollect() {
        // Posts course_id to "course/collect" on the "talbetra" client; getContext() must be a
        // BaseActivity or the cast throws before the request is built.
        Request.Builder.create("course/collect")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("course_id", courseId)
                .setActivity((BaseActivity) getContext())
                .respStrListener(new ReqResultListener() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString yields "" when "status" is absent, which setCollectStatus
                            // shows as the not-collected icon.
                            setCollectStatus(object.optString("status"));
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged; the collect icon keeps its
                            // previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        // Both error callbacks show the same toast and leave collectStatus
                        // unchanged.
                        ToastUtils.showShort(R.string.collect_failure);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.showShort(R.string.collect_failure);
                    }
                }).post();
    }

    /**
     * 选中清晰度tab
     *
     * @param sharpnessViews
     * @param position
     */
    private void selectSharpnessTab(TextView[] sharpnessViews, int position) {
        // The loop bound comes from the field array while the writes go to the parameter; every
        // caller passes an array of the same three tabs.
        for (int i = 0; i < this.sharpnessViews.length; i++) {
            if (position != i) {
                sharpnessViews[i].setSelected(false);
            } else {
                sharpnessViews[i].setSelected(true);
            }
            // The selected tab gets index_tab_txt and every other tab colorPrimary, so the colour
            // alone marks the choice.
            sharpnessViews[i].setTextColor(ContextCompat.getColor(getContext(),
                    position == i ? R.color.index_tab_txt : R.color.colorPrimary));
        }
    }

    /**
     * 选中tab
     *
     * @param speedViews
     * @param position
     */
    private void selectTab(TextView[] speedViews, int position) {
        for (int i = 0; i < speedViews.length; i++) {
            if (position != i) {
                speedViews[i].setSelected(false);
            } else {
                speedViews[i].setSelected(true);
            }
            speedViews[i].setTextColor(ContextCompat.getColor(getContext(),
                    position == i ? R.color.index_tab_txt : R.color.colorPrimary));
        }
    }

    public static TextView getCurrentTimeLabel(DetailVideoPlayer player) {
        // Both static accessors return the same protected time label; the seek runnable in
        // onProgressChanged uses one for the null check and the other to write.
        return player.mCurrentTimeTextView;
    }

    public static TextView getCurrentTimeView(DetailVideoPlayer player) {
        return player.mCurrentTimeTextView;
    }

    public boolean getIsFullScreen() {
        return mIfCurrentIsFullscreen;
    }

    @Override
    public int getLayoutId() {
        // init inflates whichever layout this returns, so both layouts must hold every id init
        // looks up, and only the fullscreen layout needs layout_right.
        return mIfCurrentIsFullscreen ? R.layout.detail_video_land : R.layout.detail_video_normal;
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        // rightLayout is looked up only when mIfCurrentIsFullscreen is set, so the normal instance
        // leaves it null and touches it only under this flag.
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        // With liveStatus "1" the online count stays visible while the controls hide, and the
        // bottom progress bar and fullscreen button go away.
        if ("1".equals(liveStatus)) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }
    }

    /**
     * 顶部图标事件监听
     *
     * @param iconType
     * @param context
     * @param v
     */
    private void onIconClick(int iconType, Context context, View v) {
        // iconType is the index into iconViews: 0 book, 1 collect, 2 share, 3 setting, in the
        // order init fills the array.
        if (iconType == 0) {
            EventBus.getDefault().post(new LandscapeDialogEvent(courseId, 5));
        } else if (iconType == 1) {
            // Collecting needs a logged-in user; otherwise the login screen opens and no request
            // is sent.
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(context);
                return;
            }
            requestCollect();
        } else if (iconType == 2) {
            LogUtils.e(liveStatus);
            // activityPath 1 shares with type 1, any other value with type 2.
            EventBus.getDefault().post(new ShareEvent(1 == activityPath ? 1 : 2, courseId));
        } else {
            // The sharpness layer opens only for liveStatus "1" or "4"; the controls are hidden
            // first so they do not sit over it.
            if ("1".equals(liveStatus) || "4".equals(liveStatus)) {
                hideAllWidget();
                switchVideoLayout.setVisibility(VISIBLE);
            } else {
                ToastUtils.showShort(R.string.disable_play);
            }
        }
    }

    @Override
    public void init(Context context) {
        // super.init inflates getLayoutId(), so all findViewById calls below depend on
        // mIfCurrentIsFullscreen already being set by the constructor.
        super.init(context);
        setShowFullAnimation(false);
        setReleaseWhenLossAudio(false);

        onlineNumText = findViewById(R.id.online_num);
        errorImage = findViewById(R.id.error_iv);
        // 顶部图标
        iconViews = new ImageView[4];
        // Index order here fixes the iconType values that onIconClick switches on.
        iconViews[0] = findViewById(R.id.book_iv);
        iconViews[1] = findViewById(R.id.collect_iv);
        iconViews[2] = findViewById(R.id.share_iv);
        iconViews[3] = findViewById(R.id.setting_iv);
        for (int i = 0; i < iconViews.length; i++) {
            final int iconType = i;
            // iconType is copied to a final local because the lambda cannot capture the changing
            // loop variable.
            iconViews[i].setOnClickListener(v -> onIconClick(iconType, context, v));
        }
        switchVideoLayout = findViewById(R.id.switch_video_cl);
        sharpnessLayout = findViewById(R.id.sharpness_ll);
        speedLayout = findViewById(R.id.speed_ll);
        promptLayout = findViewById(R.id.prompt_ll);
        descText = findViewById(R.id.desc_tv);
        sureButton = findViewById(R.id.sure_btn);
        // The prompt layer's own empty click listener that follows consumes taps, so touches on
        // the mask do not reach the player below.
        sureButton.setOnClickListener(v -> onSureClick(v));
        findViewById(R.id.go_back).setOnClickListener(v -> onBackClick(context, v));
        // 点击遮罩其他无响应
        promptLayout.setOnClickListener(v -> {
        });
        /*================================ 清晰度选择 ==============================================*/
        sharpnessViews = new TextView[3];
        // Tab order low, high, super_def matches the videoUrls index used by setUpVideo.
        sharpnessViews[0] = findViewById(R.id.low);
        sharpnessViews[1] = findViewById(R.id.high);
        sharpnessViews[2] = findViewById(R.id.super_def);
        for (int i = 0; i < sharpnessViews.length; i++) {
            final int position = i;
            sharpnessViews[i].setOnClickListener(v -> onSharpnessSelected(position, v));
        }
        // 默认选中普清
        selectSharpnessTab(sharpnessViews, sourceIndex);
        // Tapping the sharpness layer outside its tabs closes it.
        switchVideoLayout.setOnClickListener(v -> onSwitchLayoutClick(v));
        /*==============================================================================================*/

        /*=================================== 倍速选择  ===================================================*/
        speedViews = new TextView[4];
        // Each tab's text is parsed in onSpeedSelected as a number followed by one trailing
        // character.
        speedViews[0] = findViewById(R.id.x1);
        speedViews[1] = findViewById(R.id.x125);
        speedViews[2] = findViewById(R.id.x15);
        speedViews[3] = findViewById(R.id.x2);
        // 选中index 设置速度
        for (int i = 0; i < speedViews.length; i++) {
            final int position = i;
            speedViews[i].setOnClickListener(v -> onSpeedSelected(position, v));
        }
        // 默认选中1倍速
        selectTab(speedViews, speedIndex);
        // For liveStatus "1" the speed row and bottom container are removed; setLiveStatus applies
        // the same rule when the status arrives after init.
        if ("1".equals(liveStatus)) {
            speedLayout.setVisibility(GONE);
            setViewShowState(mBottomContainer, GONE);
        } else {
            speedLayout.setVisibility(VISIBLE);
        }
        /*======================================== 右边侧边栏 ==========================================*/
        if (mIfCurrentIsFullscreen) {
            // Width over height of the screen: 1920x1080 gives about 1.78 and keeps the layout,
            // while 1024x768 gives 1.33 and switches to a fixed 16:9 surface.
            float ratio = (float) ScreenUtils.getScreenWidth() / (float) ScreenUtils.getScreenHeight();
            if (ratio < 1.77) { // 屏幕尺寸太小 全屏之后需要修改分辨率
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTextureViewContainer.getLayoutParams();
                // "h,16:9" has ConstraintLayout derive the height from the width at 16:9.
                params.dimensionRatio = "h,16:9";
                getCurPlayer().mTextureViewContainer.setLayoutParams(params);
            }

            rightLayout = findViewById(R.id.layout_right);
            // Plain tags 2, 4 and 1 are the status values toggleIconAnimation matches; res_iv and
            // interaction_iv have none and never blink.
            rightIcons = new ImageView[5];
            rightIcons[0] = findViewById(R.id.outline_iv);
            rightIcons[0].setTag(2);
            rightIcons[1] = findViewById(R.id.res_iv);
            rightIcons[2] = findViewById(R.id.answer_iv);
            rightIcons[2].setTag(4);
            rightIcons[3] = findViewById(R.id.interaction_iv);
            rightIcons[4] = findViewById(R.id.chat_iv);
            rightIcons[4].setTag(1);
            for (int i = 0; i < rightIcons.length; i++) {
                final int iconType = i;
                // The click passes the array index (0..4), not the tag, as the
                // LandscapeDialogEvent type.
                rightIcons[i].setOnClickListener(v -> onRightIconClick(iconType, v));
            }
        }
        /*===============================================================================================*/
        // 全屏按钮
        fullscreenButton = findViewById(R.id.fullscreen_live);
        fullscreenButton.setOnClickListener(v -> onFullscreenClick(v));
        // The stock bottom container starts hidden; the changeUiTo overrides decide when it
        // appears again.
        setViewShowState(mBottomContainer, View.GONE);
        /*=================================================================================================*/
        recordLayout = findViewById(R.id.record_ll);
        timeLenText = findViewById(R.id.time_len);
        seekButton = findViewById(R.id.seek_btn);
        closeImage = findViewById(R.id.close_iv);
        seekButton.setOnClickListener(v -> onSeekClick(v));
        closeImage.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        setShowSeek(false);
    }

    private void onSeekClick(View v) {
        setShowSeek(false);
        // recordPos is in seconds; e.g. 90 becomes 90000 ms for seekTo on the on-screen player.
        int seekTo = recordPos * 1000;
        getCurPlayer().seekTo(seekTo);
    }

    /**
     * 返回回调
     *
     * @param context
     * @param v
     */
    private void onBackClick(Context context, View v) {
        // In fullscreen the library leaves the full window; in the inline player the hosting
        // activity, which must be a BaseActivity, is finished.
        if (mIfCurrentIsFullscreen) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(context);
        } else {
            ((BaseActivity) context).finish();
        }
    }

    /**
     * 屏幕按钮TAB
     */
    private void onFullscreenClick(View v) {
        Context context = getContext();
        // Acts only when liveStatus is "1" inside a LiveCourseDetailActivity; in any other case
        // the tap does nothing.
        if ("1".equals(liveStatus)
                && context instanceof LiveCourseDetailActivity) {
            if (mIfCurrentIsFullscreen) {
                setShowFullAnimation(false);
                onBackFullscreen();
            } else {
                LiveCourseDetailActivity liveCourseDetailActivity = (LiveCourseDetailActivity) context;
                liveCourseDetailActivity.orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                getCurPlayer().startWindowFullscreen(context, true, true);
                // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; 0 is the default if
                // the setting is missing. With auto-rotate off, the orientation helper is told to
                // stay landscape.
                boolean isRotateEnable = 1 == Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0); //判断是否开启重力旋转
                if (!isRotateEnable) {
                    liveCourseDetailActivity.orientationUtils.setClick(false);
                    liveCourseDetailActivity.orientationUtils.setClickLand(true);
                }
            }
        }
    }

    @Override
    public void onGankAudio() {
        // Audio-focus loss: in the foreground playback resumes, in the background it pauses.
        if (AppUtils.isAppForeground()) {
            // State is forced to 5 and the manager's position copied before onVideoResume(true),
            // so the resume continues from where the stream actually is.
            getCurPlayer().mCurrentState = 5;
            getCurPlayer().mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getCurPlayer().onVideoResume(true);
        } else {
            getCurPlayer().onVideoPause();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // requestDisallowInterceptTouchEvent applies up the whole parent chain for the current
        // gesture only.
        if (this.linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags are handled; programmatic progress updates fall through without any
            // dialog.
            int duration = getDuration();
            // 滑动的进度
            int dPro = progress - seekStartProgress;
            // 对应的播放位置
            int currentPosition = progress * duration / 100;
            // progress is 0..100, so 25 on a 600000 ms video gives 150000 ms; the clamp keeps the
            // label at most the duration. The product is int arithmetic, so it stays exact only
            // while progress times duration fits in an int.
            if (currentPosition > duration) {
                currentPosition = duration;
            }
            showProgressDialog(dPro, CommonUtil.stringForTime(currentPosition),
                    currentPosition, CommonUtil.stringForTime(duration), duration);
            // In state 6 a drag restarts playback: the state is reset to normal and a delayed task
            // starts from the dragged point.
            if (mCurrentState == 6) {
                mCurrentState = CURRENT_STATE_NORMAL;
                // The 500 ms delay lets the drag settle; the runnable reads the seek bar again
                // rather than using the captured progress.
                seekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int duration = getDuration();
                        int progress = seekBar.getProgress();
                        // 播放器设置 进度
                        GSYVideoView player = getCurPlayer();
                        // Same percent-to-ms mapping as above; setSeekOnStart makes startPlayLogic
                        // begin at this offset.
                        int position = progress * duration / 100;
                        player.setSeekOnStart(position);
                        // 设定进度
                        if (getCurrentTimeLabel(DetailVideoPlayer.this) != null) {
                            getCurrentTimeView(DetailVideoPlayer.this).setText(CommonUtil.stringForTime(position));
                        }
                        getCurPlayer().startPlayLogic();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // Saved so onProgressChanged can report the drag distance relative to where the touch
        // began.
        seekStartProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Notifies the callback with the fullscreen or inline variant depending on which instance
        // is on screen.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                // Percent of duration again; a result of 0 is bumped to 1 ms, so seekTo always
                // gets a positive target.
                int time = seekBar.getProgress() * getDuration() / 100;
                if (time == 0) {
                    time = 1;
                }
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }

        }
        // Clearing the touch flag and dismissing the dialog happen even when the seek was skipped
        // or threw.
        mHadSeekTouch = false;
        dismissProgressDialog();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // super creates the fullscreen instance and runs cloneParams on it; the fields below are
        // then copied so it shows the same sharpness, speed, record and book state.
        DetailVideoPlayer player = (DetailVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        // 视频源index
        player.sourceIndex = sourceIndex;
        // 选中速度
        player.speedIndex = speedIndex;
        player.videoUrls = videoUrls;
        // Tabs are repainted after the indexes are copied so the new instance's tabs match them.
        selectTab(player.speedViews, player.speedIndex);
        selectSharpnessTab(player.sharpnessViews, player.sourceIndex);
        player.haveBook = haveBook;
        player.seekShown = seekShown;
        player.recordPos = recordPos;
        player.activityPath = activityPath;
        // setShowSeek goes through getCurPlayer, which now returns the fullscreen instance, so the
        // record bar state lands there.
        setShowSeek(seekShown);
        // For liveStatus "1" the new instance shows its right column and hides speed; otherwise
        // the speed row is shown.
        if ("1".equals(liveStatus)) {
            player.rightLayout.setVisibility(VISIBLE);
            setViewShowState(mBottomContainer, GONE);
            player.speedLayout.setVisibility(GONE);
        } else {
            player.speedLayout.setVisibility(VISIBLE);
        }
        return player;
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        if ("1".equals(liveStatus)) { // 直播状态下  禁用改变进度条功能
            // Clearing mChangePosition after super stops horizontal swipes from seeking when
            // liveStatus is "1".
            mChangePosition = false;
        }
    }

    /**
     * 提示对话框
     * @param code
     * @param desc
     * @param btnText
     * @param price
     * @param name
     * @param url
     */
    public void showPromptDialog(int code, String desc, String btnText, float price, String name, String url) { // 显示处理层
        // Always acts on the on-screen instance: pauses it, fills the text and shows the blocking
        // prompt layer.
        DetailVideoPlayer player = (DetailVideoPlayer) getCurrentPlayer();
        player.onVideoPause();
        player.sureButton.setText(btnText);
        player.descText.setText(desc);
        player.promptLayout.setVisibility(VISIBLE);
        // The plain tag holds the action code read by onSureClick; price, name and url ride along
        // under their own ids for the purchase branch.
        player.sureButton.setTag(code);
        player.sureButton.setTag(R.id.price, price);
        player.sureButton.setTag(R.id.name, name);
        player.sureButton.setTag(R.id.url, url);
    }

    private void onSureClick(View v) {
        // Code 1 resumes playback, 2 opens login, and any other value shows the textbook dialog if
        // haveBook is set, else starts a purchase.
        int code = (Integer) sureButton.getTag();
        if (code == 1) {
            continuePlay();
        } else if (code == 2) {
            LoginAndRegActivity.skip(getContext());
        } else {
            Context context = getContext();
            // The textbook dialog is picked by host activity and orientation: the land dialog in
            // fullscreen, the normal one otherwise; other hosts do nothing.
            if (haveBook) {
                if (context instanceof LiveCourseDetailActivity) {
                    if (mIfCurrentIsFullscreen) {
                        LiveCourseDetailActivity liveCourseDetailActivity = (LiveCourseDetailActivity) context;
                        if (liveCourseDetailActivity.textbookLandDialog.hasBook()) {
                            liveCourseDetailActivity.textbookLandDialog.show();
                        } else {
                            ToastUtils.showShort(R.string.no_textbook);
                        }
                    } else {
                        LiveCourseDetailActivity liveCourseDetailActivity = (LiveCourseDetailActivity) context;
                        if (liveCourseDetailActivity.textbookDialog.hasBook()) {
                            liveCourseDetailActivity.textbookDialog.show();
                        } else {
                            ToastUtils.showShort(R.string.no_textbook);
                        }
                    }

                } else if (context instanceof ReplayDetailActivity) {
                    if (mIfCurrentIsFullscreen) {
                        ReplayDetailActivity liveCourseDetailActivity = (ReplayDetailActivity) context;
                        if (liveCourseDetailActivity.textbookLandDialog.hasBook()) {
                            liveCourseDetailActivity.textbookLandDialog.show();
                        } else {
                            ToastUtils.showShort(R.string.no_textbook);
                        }
                    } else {
                        ReplayDetailActivity liveCourseDetailActivity = (ReplayDetailActivity) context;
                        if (liveCourseDetailActivity.textbookDialog.hasBook()) {
                            liveCourseDetailActivity.textbookDialog.show();
                        } else {
                            ToastUtils.showShort(R.string.no_textbook);
                        }
                    }

                }
            } else { // 去购买
                // Builds a one-item order from the tags stored by showPromptDialog, with courseId
                // as the shop id.
                ArrayList<OrderDetail.Data.Shop> shops = new ArrayList<>();
                OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                shop.shopId = courseId;
                shop.shopName = (String) sureButton.getTag(R.id.name);
                // The price was stored as a boxed Float, so this cast unboxes it.
                shop.shopPrice = (float) sureButton.getTag(R.id.price);
                shop.shopUrl = (String) sureButton.getTag(R.id.url);
                // The purchase quantity is always 1.
                shop.payNum = 1;
                shops.add(shop);
                OrderSubmitCourseActivity.skip(getContext(), shops, 0, "",
                        0f, "");
            }
        }
    }

    /**
     * 打开网络播放
     */
    public void continuePlay() {
        // Hides the prompt on the on-screen instance. For liveStatus "1" playback starts from
        // scratch; otherwise the paused video is resumed.
        DetailVideoPlayer player = (DetailVideoPlayer) getCurrentPlayer();
        player.promptLayout.setVisibility(GONE);
        if ("1".equals(liveStatus)) { // 点击开始播放
            getCurrentPlayer().startPlayLogic();
        } else {
            getCurrentPlayer().onVideoResume(true);
        }
    }

    public DetailVideoPlayer getCurPlayer() {
        // Returns the fullscreen instance while one exists, else this, so setters reach whichever
        // player is visible.
        if (getFullWindowPlayer() != null) {
            return  (DetailVideoPlayer) getFullWindowPlayer();
        }
        return this;
    }

    public void setSourcePos(int index) {
        this.sourceIndex = index;
    }

    public void setShowSeek(boolean show) {
        // State and visibility are written to the on-screen instance so the fullscreen copy and
        // return path stay in sync.
        getCurPlayer().seekShown = show;
        getCurPlayer().recordLayout.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Each show posts a 15000 ms task that calls hideSeek.
            getCurPlayer().recordLayout.postDelayed(() -> hideSeek(), 1000 * 15);
        }
    }

    public void setIsHaveBook(boolean isHaveBook) {
        this.haveBook = isHaveBook;
    }

    /**
     * 右侧图标点击
     *
     * @param position
     * @param v
     */
    private void onRightIconClick(int position, View v) {
        // Hides the controls, then asks listeners to open the panel for this icon index.
        hideAllWidget();
        EventBus.getDefault().post(new LandscapeDialogEvent(courseId, position));
        // If the icon was blinking via toggleIconAnimation, tapping it ends the blink.
        if (v.getTag(R.id.view_tag) != null) {
            ObjectAnimator alpha = (ObjectAnimator) v.getTag(R.id.view_tag);
            if (alpha != null) {
                alpha.end();
            }
        }
    }

    /**
     * 隐藏切换清晰度
     *
     * @param v
     */
    private void onSwitchLayoutClick(View v) {
        // Only hides the layer; the selected sharpness is unchanged.
        switchVideoLayout.setVisibility(GONE);
    }

    public void setRecordPos(int recordPos) {
        this.recordPos = recordPos;
        // recordPos is formatted by DateUtil into the seek_to_desc string.
        timeLenText.setText(String.format(getContext().getString(R.string.seek_to_desc),
                DateUtil.formatDuration(recordPos)));
    }

    /**
     * 设置收藏
     */
    public void setCollectStatus(String status) {
        this.collectStatus = status;
        // Only "1" shows the collected icon; any other value, null included, shows the plain one.
        iconViews[1].setImageResource("1".equals(status) ? R.drawable.ic_video_collect_s : R.drawable.ic_video_collect);
    }

    private void onSpeedSelected(int position, View v) {
        // Re-selecting the current speed does nothing and posts no event.
        if (position == speedIndex) return;
        speedIndex = position;
        // set speed
        if (getCurrentState() == CURRENT_STATE_PLAYING || getCurrentState() == CURRENT_STATE_PAUSE) {
            // The rate is applied immediately while playing or paused. In other states only the
            // index and tab change here.
            String text = speedViews[speedIndex].getText().toString();
            // Drops the label's last character and parses the rest, so a label "1.5X" sets rate
            // 1.5.
            setSpeedPlaying(Float.parseFloat(text.substring(0, speedViews[speedIndex].getText().length() - 1)), true);
        }
        selectTab(speedViews, speedIndex);
        // The progress timer is cancelled in every state and restarted only while playing.
        cancelProgressTimer();
        // Playback goes on at the new rate, and so does the progress shown.
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        }

        // The statistics event is posted for every change, even when the rate was not applied yet.
        EventBus.getDefault().post(new StatisticsSpeedEvent(courseId));
    }

    /**
     * 视频流转换
     *
     * @param position
     * @param v
     */
    private void onSharpnessSelected(final int position, View v) {
        // The new index is set before setUpVideo, because setUpVideo picks its URL by sourceIndex.
        if (position == sourceIndex) return;
        sourceIndex = position;
        // Caching is turned off when liveStatus is "1".
        setUpVideo(videoUrls, !"1".equals(liveStatus), "");
        // 直播不设置播放位置
        if (!"1".equals(liveStatus)) {
            // Except for liveStatus "1", the new stream starts at the old stream's current
            // position, so playback continues where it left off.
            long playCurrent = getGSYVideoManager().getCurrentPosition();
            setSeekOnStart(playCurrent);
        }
        startPlayLogic();

        cancelProgressTimer();
        // For liveStatus "1" the layer closes after the switch; otherwise it stays open.
        if ("1".equals(liveStatus)) {
            switchVideoLayout.setVisibility(GONE);
        }
    }

    public boolean setUpVideo(ArrayList<String> urls, boolean cache, String title) {
        // Null or empty input returns false and leaves videoUrls and the player untouched.
        if (urls == null || urls.size() == 0) return false;
        videoUrls = urls;
        // With two URLs and sourceIndex 2 the player falls back to the first URL, while the tab
        // still marks index 2.
        selectSharpnessTab(sharpnessViews, sourceIndex);
        // 设置url
        return getCurrentPlayer().setUp(urls.size() > sourceIndex ?
                urls.get(sourceIndex) : urls.get(0), cache, title);
    }

    /**
     * 是否提示弹窗显示
     *
     * @return
     */
    public boolean isPromptShowing() {
        // Reads the on-screen instance, so it reflects a prompt shown in fullscreen too.
        return ((DetailVideoPlayer) getCurrentPlayer()).promptLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Takes away the prompt layer that holds playback (see showPromptDialog) without starting
     * playback; the caller starts it once it is allowed.
     */
    public void clearPendingPlay() {
        ((DetailVideoPlayer) getCurrentPlayer()).promptLayout.setVisibility(GONE);
    }

    public boolean isRecordShown() {
        // isShown is true only if the record bar and all its ancestors are visible.
        return getCurPlayer().recordLayout.isShown();
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
        // For "1" only the speed row hides; the online count is left as it is. Any other status
        // shows speed and hides the count.
        if ("1".equals(liveStatus)) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            onlineNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Writes to the on-screen instance so the count updates in fullscreen too.
     */
    public void setOnlineNum(String onlineNum) {
        ((DetailVideoPlayer) getCurrentPlayer()).onlineNumText.setText(onlineNum);
    }

    public void setErrorVisible(boolean visible) {
        // Null-checked so calling this before the error view exists does nothing.
        if (getCurPlayer().errorImage != null) {
            getCurPlayer().errorImage.setVisibility(visible ? VISIBLE : View.GONE);
        }
    }

    /**
     * 联网播放提醒
     */
    public void startPlayWithNetCheck() {
        // The Wi-Fi confirm shows only while the static flag is false; once startPlayLogic has run
        // in this process, no instance prompts again.
        if (!CourseDetailData.sIsPromptNet && isShowNetConfirm()) {
            showWifiDialog();
            return;
        }
        startPlayLogic();
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // The flag is set after super so any start path, not only startPlayWithNetCheck, counts as
        // confirmed.
        CourseDetailData.sIsPromptNet = true;
    }

    /**
     * @param status 图标闪烁
     */
    public void toggleIconAnimation(int status, boolean shouldShow) {
        // Reads the fullscreen instance directly, so it must be called while one exists;
        // rightIcons is only filled there.
        DetailVideoPlayer player = (DetailVideoPlayer) getFullWindowPlayer();
        for (ImageView icon : player.rightIcons) {
            // Matches on the plain tag (2, 4 or 1) and stops at the first icon that has it.
            if (icon.getTag() != null && ((int) icon.getTag()) == status) {
                if (shouldShow) {
                    // The first show creates the blink animator and keeps it under view_tag; later
                    // shows start it only if it is not already running.
                    if (icon.getTag(R.id.view_tag) == null) {
                        icon.setTag(R.id.view_tag, AnimUtils.createBlinkAnimator(icon));
                    } else {
                        ObjectAnimator animator = (ObjectAnimator) icon.getTag(R.id.view_tag);
                        if (!animator.isStarted()) {
                            animator.start();
                        }
                    }
                } else {
                    // Hiding ends the stored animator; an icon that never blinked has none and is
                    // skipped.
                    ObjectAnimator animator = (ObjectAnimator) icon.getTag(R.id.view_tag);
                    if (animator != null) {
                        animator.end();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Copies course data and labels into the new instance before super copies the library's
        // own fields.
        DetailVideoPlayer sf = (DetailVideoPlayer) to;
        DetailVideoPlayer orign = (DetailVideoPlayer) from;
        sf.courseId = orign.courseId;
        // Goes through the setter so the copy's collect icon is redrawn, not just the field set.
        sf.setCollectStatus(orign.collectStatus);
        sf.liveStatus = orign.liveStatus;
        // The labels are copied as text because the new instance has its own freshly inflated
        // views.
        sf.onlineNumText.setText(orign.onlineNumText.getText());
        sf.timeLenText.setText(orign.timeLenText.getText());
        sf.activityPath = orign.activityPath;
        super.cloneParams(from, to);
    }

    @Override
    public void changeUiToPreparingShow() { // 显示正在缓冲UI
        // Does not call super; it sets the whole buffering layout itself, then applies the
        // liveStatus rules.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        // The download animation starts only if its state is 0, so repeated calls do not restart
        // it.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
        // With liveStatus "1" the right column shows in fullscreen while buffering.
        if (mIfCurrentIsFullscreen && "1".equals(liveStatus)) {
            setViewShowState(rightLayout, View.VISIBLE);
        }

        // For "1" the online count hides, the bottom bar goes invisible and the fullscreen button
        // appears inline; other statuses show the bottom bar.
        if ("1".equals(liveStatus)) {

            setViewShowState(onlineNumText, View.GONE);
            setViewShowState(mBottomContainer, View.INVISIBLE);
            if (!mIfCurrentIsFullscreen) {
                setViewShowState(fullscreenButton, View.VISIBLE);
            }
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPrepareingClear() {
        // Clear variant: the right column hides in fullscreen, and for "1" the online count
        // returns and the fullscreen button hides.
        super.changeUiToPrepareingClear();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }
    }

    @Override
    public void changeUiToNormal() {
        // The normal state brings the online count back for "1" without touching the fullscreen
        // button.
        super.changeUiToNormal();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, VISIBLE);
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        // Same "1" show rules as the playing state: right column in fullscreen, count and bottom
        // bar hidden, button inline.
        super.changeUiToCompleteShow();
        if (mIfCurrentIsFullscreen && "1".equals(liveStatus)) {
            setViewShowState(rightLayout, View.VISIBLE);
        }

        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            if (!mIfCurrentIsFullscreen) {
                setViewShowState(fullscreenButton, View.VISIBLE);
            }
        }
    }

    @Override
    public void changeUiToCompleteClear() {
        // Also hides the bottom progress bar for "1", as hideAllWidget does.
        super.changeUiToCompleteClear();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }
    }

    @Override
    public void changeUiToError() {
        // After an error, for "1" the online count shows and the fullscreen button hides.
        super.changeUiToError();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }

    }

    @Override
    public void changeUiToPauseShow() {
        // Paused with controls shown follows the same "1" rules as playing-show.
        super.changeUiToPauseShow();
        if (mIfCurrentIsFullscreen && "1".equals(liveStatus)) {
            setViewShowState(rightLayout, View.VISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            if (!mIfCurrentIsFullscreen) {
                setViewShowState(fullscreenButton, View.VISIBLE);
            }
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // The controls-shown state: for "1", the right column appears in fullscreen and the bottom
        // bar stays gone.
        super.changeUiToPlayingShow();
        if (mIfCurrentIsFullscreen && "1".equals(liveStatus)) {
            setViewShowState(rightLayout, View.VISIBLE);
        }

        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            if (!mIfCurrentIsFullscreen) {
                setViewShowState(fullscreenButton, View.VISIBLE);
            }
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        // Buffering during playback follows the playing-show rules for "1".
        super.changeUiToPlayingBufferingShow();
        if (mIfCurrentIsFullscreen && "1".equals(liveStatus)) {
            setViewShowState(rightLayout, View.VISIBLE);
        }

        if ("1".equals(liveStatus)) {

            setViewShowState(onlineNumText, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            if (!mIfCurrentIsFullscreen) {
                setViewShowState(fullscreenButton, View.VISIBLE);
            }
        }
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        // Hides the bottom progress bar for "1" as well, matching the complete-clear state.
        super.changeUiToPlayingBufferingClear();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }
    }

    @Override
    public void changeUiToClear() {
        // The general clear state: right column hidden in fullscreen, and the count back with no
        // fullscreen button for "1".
        super.changeUiToClear();
        if (mIfCurrentIsFullscreen) {
            setViewShowState(rightLayout, View.INVISIBLE);
        }
        if ("1".equals(liveStatus)) {
            setViewShowState(onlineNumText, VISIBLE);
            setViewShowState(fullscreenButton, INVISIBLE);
        }

    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer
            gsyVideoPlayer) {
        // Runs on the inline instance when fullscreen closes; gsyVideoPlayer is the fullscreen
        // instance being dropped.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        DetailVideoPlayer sf = (DetailVideoPlayer) gsyVideoPlayer;
        if (gsyVideoPlayer != null) {
            sf.dismissProgressDialog();
            sf.dismissVolumeDialog();
            sf.dismissBrightnessDialog();
            // Sharpness, speed and record state chosen in fullscreen are copied back so the inline
            // player matches.
            this.sourceIndex = sf.sourceIndex;
            this.speedIndex = sf.speedIndex;
            this.seekShown = sf.seekShown;
            // getCurPlayer now returns this, so the record bar is restored on the inline instance.
            setShowSeek(seekShown);
            // Rebinds the URL for the copied sharpness index and repaints the sharpness tabs.
            setUpVideo(videoUrls, mCache, mTitle);
            selectTab(speedViews, speedIndex);
            // The speed is applied again only while playing, using the same label parsing as
            // onSpeedSelected.
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                String text = speedViews[speedIndex].getText().toString();
                setSpeedPlaying(Float.parseFloat(text.substring(0, speedViews[speedIndex].getText().length() - 1)), true);
            }
        }
    }

    public void setActivityPath(int activityPath) {
        this.activityPath = activityPath;
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }
}
