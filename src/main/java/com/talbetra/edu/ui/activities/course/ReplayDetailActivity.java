/*
 * Runs the screen that plays recorded lessons of one course, identified by the course id, type and
 * lesson id taken from the launching intent, with three tab pages beneath a custom video player.
 * Most coordination goes through EventBus: the tab presenters post lesson switches, buy state,
 * play-url changes and download progress, and this activity reacts by reloading the player, the
 * bottom buy/login/apply bar and dialogs. Playback progress feeds watchedSeconds, which drives a
 * preview cutoff for buyers and guests, statistics requests and the resume position. Two
 * CountdownTimer instances post events that end in the statistics and course-time requests, and
 * the lifecycle methods pause, resume, report and tear down the player, pages, receivers and
 * timers.
 */
package com.talbetra.edu.ui.activities.course;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.config.AppConfig;
import app.net.ReqResultListener;
import app.model.TrackEvent;
import app.ui.base.ActivityStack;
import app.dialog.DownloadDialog;
import app.dialog.TextbookLandDialog;
import app.state.BaseStateView;
import app.image.CountdownTimer;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.LogUtils2;
import app.image.NumberUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BackMainActivityEvent;
import com.talbetra.edu.event.BackReplayEvent;
import com.talbetra.edu.event.CourseDetailBottomBtnEvent;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.event.LandscapeDialogEvent;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.event.ShareEvent;
import com.talbetra.edu.event.StatisticsSpeedEvent;
import com.talbetra.edu.event.StatisticsTimerEvent;
import com.talbetra.edu.event.SwitchCourseEvent;
import com.talbetra.edu.event.TimerEvent;
import com.talbetra.edu.event.UpdateContentEvent;
import com.talbetra.edu.event.UpdatePlayUrl;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.WatchHistory;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;
import com.talbetra.edu.ui.dialog.ApplyDialog;
import com.talbetra.edu.ui.dialog.TextbookDialog;
import com.talbetra.edu.ui.presenter.course.ContentPresenter;
import com.talbetra.edu.ui.presenter.course.CourseResPresenter;
import com.talbetra.edu.ui.presenter.course.VideoIntroPresenter;
import com.talbetra.edu.ui.view.DetailVideoPlayer;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * The EventBus subscriber methods here compare the event's courseId with this screen's courseId,
 * except backReplay and onLoginEvent. That way each open course screen reacts only to events meant
 * for it.
 */
public class ReplayDetailActivity extends BaseActivity {
    public static final String TAG = "debug";
    public static final String LESSON_ID = "lesson_id";
    public static final String TIME_LEN = "timeLen";
    public static final String LESSON_NAME = "lesson_name";
    /**
     * PLAY_BTN_CLICK and FULL_SCREEN_CLICK are passed to reportPlayEvent and sent as its "a"
     * parameter. Resume clicks send 0, while seek, stop, fullscreen and lesson-switch actions send
     * 1.
     */
    private static final int PLAY_BTN_CLICK = 0;
    private static final int FULL_SCREEN_CLICK = 1;
    /**
     * Flag carried by the TimerEvent that setTimer posts; onTimerEvent reports course time only
     * when the flag equals this value.
     */
    private static final int FLAG_TIMER = 2;
    @BindArray(R.array.video_detail_tab)
    public String[] tabTitles;
    @BindViews({R.id.tab_0, R.id.tab_1, R.id.tab_2})
    public TextView[] tabs;
    @BindView(R.id.bottom_btn)
    public TextView bottomBtn;
    @BindView(R.id.bottom_fl)
    public FrameLayout bottomFl;
    @BindView(R.id.offline_img)
    public ImageView offlineImg;
    @BindView(R.id.hide_back)
    public ImageView hideBack;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.detail_container)
    public ConstraintLayout detailContainer;
    @BindView(R.id.video_player)
    public DetailVideoPlayer videoPlayer;
    @BindView(R.id.pb)
    public ProgressBar pb;
    /**
     * The portrait dialog is used when the player is not fullscreen and the landscape one when it
     * is, as onBuyEvent and onLandDialogEvent show.
     */
    public TextbookDialog textbookDialog;
    public TextbookLandDialog textbookLandDialog;
    /**
     * Last watched position, in seconds, from the history request. onPrepared compares it with the
     * duration divided by 1000, and onAutoComplete resets it to 0.
     */
    public int recordPos;
    /**
     * Set to the inverse of CourseDetailBottomBtnEvent.isBuy. While true, playback past 360
     * seconds shows a buy prompt and statistics report lesson id "0".
     */
    public boolean isShowBuy;
    private MoreCourseActivity.CoursePagerAdapter pagerAdapter;
    private BaseStateView[] presenters;
    private OrientationUtils orientationUtils;
    /**
     * Set in onPrepared. onDestroy releases the player only when it is true, and
     * onConfigurationChanged goes fullscreen only when it is true.
     */
    private boolean isPlayerPrepared;
    private DownloadDialog downloadDialog;
    private String courseId;
    private int courseType;
    private String lessonId;
    private String lessonName;
    /**
     * Wall-clock millis when a normal lesson switch started. While it is 0, reportWatchDuration
     * sends nothing.
     */
    private long startTime;
    private boolean isPaused;
    private CountdownTimer timer;
    private CountdownTimer statisticsTimer;
    private String appVersion;
    /**
     * True when the token was empty at start-up or the bottom bar was shown for login; cleared by
     * a LoginEvent with login == 1.
     */
    private boolean notLoggedIn;
    private BatteryManager batteryManager;
    /**
     * Charging flag kept by the battery broadcast receiver, which is only registered below API 26.
     * getBatteryStatus reads it only in that case.
     */
    private boolean isCharging;
    /**
     * Current playback position in whole seconds, truncated from milliseconds in onPlayProgress.
     * It is reused as the resume point, the preview cutoff and the "n" and "hisTime" request
     * values.
     */
    private long watchedSeconds;
    private BroadcastReceiver batteryReceiver;
    /**
     * Makes the resume-at-last-position prompt appear at most once per screen, however often the
     * player prepares.
     */
    private boolean hasShownSeekPrompt;
    private ApplyDialog applyDialog;
    /**
     * Id of the download shown in downloadDialog, kept so its cancel button can cancel that
     * download.
     */
    private int downloadId;
    /**
     * Set when a BackReplayEvent arrives. The next onResume then restarts playback at
     * watchedSeconds instead of a plain resume.
     */
    private boolean needSeekOnResume;
    /**
     * Marked volatile and flipped by the first SwitchCourseEvent for this course, so the seek
     * prompt is left alone on that first, automatic switch.
     */
    private volatile boolean hasSwitchedCourse;
    private CourseIntro intro;
    private String areaName = "";
    /**
     * Callback for the share panel opened in openShare: a toast with the error message on failure
     * and a success toast on a result.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, because the bound views (pb, tabs,
        // videoPlayer) are used right after it returns.
        setContentView(R.layout.activity_replay_detail);
        super.onCreate(savedInstanceState);
        addProgressView(null, false);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        courseType = intent.getIntExtra("course_type", 0);
        lessonId = intent.getStringExtra(LESSON_ID);
        areaName = intent.getStringExtra("area_name");
        // The progress bar stays visible until setIntro hides it when course data arrives.
        pb.setVisibility(View.VISIBLE);
        initViewsAndPlayer();
        videoPlayer.setCourseId(courseId);

        EventBus.getDefault().register(this);
        // Logged-in users first fetch watch history so the content tab can open on the last lesson
        // and the player can resume there; every outcome of that request still posts an
        // UpdateContentEvent. The tab presenters subscribe when the ViewPager first lays out its
        // pages, so the request starts after that first layout pass. Logged-out users post it
        // directly after a short delay so those subscribers are ready.
        if (EduApp.isLogin()) {
            vpContainer.post(this::loadWatchHistory);
        } else {
            new Handler().postDelayed(this::postUpdateContent, 50);
        }
        // BatteryManager.BATTERY_PROPERTY_STATUS is read directly from API 26 (O) on. Older
        // releases learn the charging state from the sticky ACTION_BATTERY_CHANGED broadcast,
        // which also delivers the current state right away on registration.
        if (Build.VERSION.SDK_INT < 26) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        }
        appVersion = AppUtils.getAppVersionName();

        // Starts the 30-second statistics timer right away, so StatisticsTimerEvents can arrive
        // before any lesson has been chosen.
        setStatisticsTimer();
        videoPlayer.setActivityPath(2);
    }

    /**
     * Posts the content-update event without a lesson id; this is the path taken when there is no
     * history to resume from.
     */
    private void postUpdateContent() {
        EventBus.getDefault().post(
                new UpdateContentEvent(courseType, courseId));
    }

    /**
     * Cancels the running download by id, passing true as the cancel call's second argument, then
     * closes the progress dialog.
     */
    private void onCancelDownloadClick(View v) {
        RDownloadManager.inst().cancel(downloadId, true);
        downloadDialog.dismiss();
    }

    /**
     * Runs 200 ms after a switch for course type 3, so it reads isShowBuy as it stands then. While
     * isShowBuy is true it does nothing. Otherwise a non-empty URL list starts playback and hides
     * the offline cover, and an empty list ends playback and shows the cover.
     */
    private void updateOfflineState(ArrayList<String> list) {
        if (!isShowBuy) {
            if (list.size() > 0) {
                videoPlayer.startPlayWithNetCheck();
                offlineImg.setVisibility(View.GONE);
            } else {
                videoPlayer.onCompletion();
                offlineImg.setVisibility(View.VISIBLE);
            }
            hideBack.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a fixed timeLength of 120 for the course, the same figure as the 120_000 passed to the
     * timer in setTimer. Without course data it sends nothing, and the success body is only
     * logged.
     */
    private void reportWatchTime() {
        if (intro != null) {
            Request.Builder.create("courseTime/add")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("courseId", courseId)
                    .addParam("timeLength", 120)
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String body) {
                            LogUtils2.info("course_time" + body);
                        }
                    }).get();
        }
    }

    /**
     * Saves the current lesson and position in seconds as watch history. It is sent only when
     * logged in and course data is loaded, and the response is ignored.
     */
    private void reportHistoryTime() {
        if (EduApp.isLogin() && intro != null) {
            Request.Builder.create("courseTime/addTime")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("courseId", courseId)
                    .addParam("lessonId", lessonId)
                    .addParam("hisTime", watchedSeconds)
                    .get();
        }
    }

    /**
     * Asks for the first page of up to 10 history entries for this course. Each outcome (error,
     * failure, success, parse failure) ends in exactly one UpdateContentEvent, so the content tab
     * always loads.
     */
    private void loadWatchHistory() {
        Request.Builder.create("courseTime/getCourseHisList")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum", "1")
                .addParam("pageSize", "10")
                .addParam("courseId", courseId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onError(Exception e, String body) {
                        EventBus.getDefault().post(new UpdateContentEvent(courseType, courseId));
                    }

                    @Override
                    public void onFailure(int code, String body) {
                        EventBus.getDefault().post(new UpdateContentEvent(courseType, courseId));
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            WatchHistory history = new Gson().fromJson(body, WatchHistory.class);
                            // Only the first entry of the list is used. A non-zero code or an
                            // empty list falls back to the event without a lesson id.
                            if (history != null && history.code == 0 && history.data.pageInfo.list.size() > 0) {
                                WatchHistory.DataBean.PageInfoBean.ListBean bean = history.data.pageInfo.list.get(0);
                                if (videoPlayer != null) {
                                    // timeLength is narrowed to int and handed to the player as
                                    // its record position; onPrepared uses it to decide on the
                                    // seek prompt.
                                    recordPos = (int) bean.timeLength;
                                    videoPlayer.setRecordPos(recordPos);
                                }
                                // Carrying the history's lessonId lets the content tab open that
                                // lesson rather than the default one.
                                EventBus.getDefault().post(new UpdateContentEvent(bean.lessonId, courseType, courseId));
                            } else {
                                EventBus.getDefault().post(new UpdateContentEvent(courseType, courseId));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new UpdateContentEvent(courseType, courseId));
                        }
                    }
                })
                .get();
    }

    /**
     * Sends one statistics request describing the player state, with c as the action code in "a".
     * Speed and fullscreen fall back to 1.0 and 0 when the player is null, and "t" is the current
     * Unix time in seconds.
     */
    private void reportPlayEvent(int c) {
        float speed = 1.0f;
        int isFullScreen = 0;
        if (videoPlayer != null) {
            speed = videoPlayer.getSpeed();
            isFullScreen = videoPlayer.getIsFullScreen() ? 1 : 0;
        }
        // Window brightness (0 to 255) becomes a fraction with two decimals. For example, 204
        // gives 204 / 255 * 100 = 80, rounded to 80, then 0.8.
        float newBrightness = Math.round((BrightnessUtils.getWindowBrightness(getWindow()) / 255f * 100)) / 100f;

        String currentId = (TextUtils.isEmpty(lessonId) ? "0" : lessonId);
        // The lesson id is replaced by "0" past the 360-second preview for buyers or guests, and
        // for course type 3 whenever isShowBuy holds. For example, a guest at 400 s on lesson "42"
        // reports "0".
        if (isShowBuy || notLoggedIn) {
            if (watchedSeconds > 360) {
                currentId = "0";
            }
        }
        if (courseType == 3 && isShowBuy) {
            currentId = "0";
        }

        // "f" joins the fixed prefix 4 and the app version name, for example "4/1.2.0". "e" comes
        // from getBatteryStatus as level/charging.
        Request.Builder.create(AppConfig.VIDEO_STATISTICS_URL)
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("c", 0)
                .addParam("a", c)
                .addParam("p", 7)
                .addParam("v", 1)
                .addParam("u", EduApp.sUserId)
                .addParam("f", "4/" + appVersion)
                .addParam("t", System.currentTimeMillis() / 1000)
                .addParam("i", currentId)
                .addParam("s", speed)
                .addParam("n", watchedSeconds)
                .addParam("b", 0)
                .addParam("e", getBatteryStatus())
                .addParam("d", isFullScreen)
                .addParam("br", newBrightness)
                .get();
    }

    /**
     * Moves the pager and restyles every tab, selected in the primary colour and the rest in gray.
     * This runs again from onPageSelected after swipes.
     */
    private void selectTab(int pos) {
        vpContainer.setCurrentItem(pos);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == pos);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == pos ? R.color.colorPrimary : R.color.gray_333));
        }
    }

    /**
     * Binds the tab titles from the string array by index, builds the three pages and sets the
     * bottom bar from the login token. It then configures the player through GSYVideoOptionBuilder
     * and creates both textbook dialogs. The dialogs must exist before onDestroy, onBuyEvent or
     * the click handlers touch them.
     */
    private void initViewsAndPlayer() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(tabTitles[i]);
            final int pos = i;
            tabs[i].setOnClickListener(v -> onTabClick(pos, v));
        }

        // Page order is fixed: intro at 0, content at 1, resources at 2. onBuyEvent and
        // onLoginEvent cast presenters[0] to VideoIntroPresenter, so that slot must stay the intro
        // page.
        presenters = new BaseStateView[3];
        presenters[0] = new VideoIntroPresenter(this, courseId);
        presenters[1] = new ContentPresenter(this, courseId);
        presenters[2] = new CourseResPresenter(this, courseId, null);
        pagerAdapter = new MoreCourseActivity.CoursePagerAdapter(presenters);
        vpContainer.setAdapter(pagerAdapter);
        // With three pages, an offscreen limit of 2 keeps every page alive from any position, so
        // each presenter stays subscribed and keeps its state.
        vpContainer.setOffscreenPageLimit(2);
        selectTab(0);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An empty token means no session. The bar then offers login, and notLoggedIn turns on the
        // 360-second preview limit.
        if (TextUtils.isEmpty(EduApp.sToken)) {
            bottomBtn.setText(R.string.login);
            bottomFl.setVisibility(View.VISIBLE);
            notLoggedIn = true;
        } else {
            bottomFl.setVisibility(View.GONE);
            notLoggedIn = false;
        }

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen cannot rotate into
        // fullscreen before a video is playing.
        orientationUtils.setEnable(false);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlayerPrepared = true;
                        // Shows the resume prompt once, when logged in, when the saved position is
                        // over 2 s and still before the end. For example, recordPos 300 with a
                        // duration of 1,800,000 ms (1800 s) shows it, while recordPos 1800 does
                        // not.
                        if (EduApp.isLogin() && !hasShownSeekPrompt && recordPos > 2) {
                            if (videoPlayer != null && recordPos < videoPlayer.getCurPlayer().getDuration() / 1000) {
                                videoPlayer.getCurPlayer().setShowSeek(true);
                                hasShownSeekPrompt = true;
                            }
                        }
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onClickSeekbarFullscreen(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onTouchScreenSeekPosition(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onTouchScreenSeekLight(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        reportPlayEvent(PLAY_BTN_CLICK);
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        reportPlayEvent(PLAY_BTN_CLICK);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Clearing the saved position after the video ends keeps a later
                        // onPrepared from offering to resume near the end.
                        recordPos = 0;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // The first two varargs are logged, so at least two objects are expected
                        // here.
                        LogUtils2.log("***** onQuitFullscreen **** " + objects[0]);
                        LogUtils2.log("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Returns the activity to portrait before the statistics event is
                            // sent.
                            orientationUtils.backToProtVideo();
                        }
                        reportPlayEvent(FULL_SCREEN_CLICK);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }
                })
                .setLockClickListener((view, lock) -> onLockClick(view, lock))
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> onPlayProgress(progress, secProgress, currentPosition, duration))
                .build(videoPlayer);
        // The player's own fullscreen and back buttons are replaced here: fullscreen rotates
        // through orientationUtils and opens the window fullscreen, and back finishes the
        // activity.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
        videoPlayer.getBackButton().setOnClickListener(v -> onBackClick(v));

        textbookDialog = new TextbookDialog(this, courseId);
        textbookLandDialog = new TextbookLandDialog(this, courseId);
    }

    // 返回 "电量/是否充电"
    private String getBatteryStatus() {
        int level = 100;
        // This local shadows the isCharging field; the field is read through this.isCharging only
        // below API 26.
        int isCharging = 0;
        if (batteryManager == null) {
            batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        }
        if (batteryManager != null) {
            level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        ||
                        status == BatteryManager.BATTERY_STATUS_FULL
                        ? 1 : 0;
            } else {
                isCharging = this.isCharging ? 1 : 0;
            }
            return level + "/" + isCharging;
        }

        return level + "/" + isCharging;
    }

    private void onTabClick(int pos, View v) {
        selectTab(pos);
    }


    @Override
    public void setStatusBarTextDark(boolean isDark) {

    }

    /**
     * Builds the apply dialog once and refreshes its two contact values from the course data on
     * each bottom-bar event of course type 3. intro must be loaded by then.
     */
    private void updateApplyDialog() {
        if (applyDialog == null) {
            applyDialog = new ApplyDialog(this);
        }
        applyDialog.setData(intro.wxPersonSrc, intro.wxPersonPhone);
    }

    //锁屏
    private void onLockClick(View v, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    /**
     * Called on every progress tick. When the user has not bought or not logged in and the
     * position passes 360 s (361,500 ms becomes 361), the player shows its prompt. The prompt is
     * type 2 with the login text and price 0 for guests, or type 3 with the buy price and course
     * name otherwise.
     */
    private void onPlayProgress(int progress, int secProgress, int curPosition, int duration) {
        watchedSeconds = curPosition / 1000;
        if (isShowBuy || notLoggedIn) {
            if (watchedSeconds > 360) {
                videoPlayer.showPromptDialog(notLoggedIn ? 2 : 3,
                        getString(notLoggedIn ? R.string.try_see_login_prompt : R.string.try_see_prompt),
                        notLoggedIn ? getString(R.string.login) : String.format(getString(R.string.buy_now_format), NumberUtils.format(intro.buyPrice)),
                        notLoggedIn ? 0 : intro.buyPrice, notLoggedIn ? "" : intro.name, intro.coverImg);
            }
        }
    }

    /**
     * Rotates first, then opens the player's fullscreen window with action bar and status bar
     * hidden.
     */
    private void onFullscreenClick(View v) {
        orientationUtils.resolveByClick();
        videoPlayer.startWindowFullscreen(this, true, true);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Only sets a flag; onResume acts on it. onDestroy posts this event after unregistering, so it
     * reaches other course screens still registered and not the one closing.
     */
    @Subscribe
    public void backReplay(BackReplayEvent event) {
        needSeekOnResume = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish a share started in openShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Turns the screen back to portrait first. If the player was fullscreen, backFromFull
        // leaves fullscreen and the back press ends there; otherwise the activity closes as usual.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads the lesson chosen in the content tab into the player, then records its id for
     * statistics and history. Course type 3 defers the start and offline check to
     * updateOfflineState. Other types start at once and close the previous lesson's duration
     * report before starting a new one.
     */
    @Subscribe
    public void switchCourse(SwitchCourseEvent event) {
        if (courseId.equals(event.courseId)) {
            // On later switches, a resume prompt still showing from an earlier lesson is hidden.
            if (!hasSwitchedCourse) {
                // 第一次切换视频是自动切换的，不用提示
                hasSwitchedCourse = true;
            } else {
                if (videoPlayer.isRecordShown()) {
                    videoPlayer.setShowSeek(false);
                }
            }
            // Only non-empty URLs are kept, in the order fluent, HD, original. A lesson with none
            // gives an empty list and the offline cover.
            ArrayList<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(event.lesson.reviewSrcFlu)) {
                list.add(event.lesson.reviewSrcFlu);
            }
            if (!TextUtils.isEmpty(event.lesson.reviewSrcHd)) {
                list.add(event.lesson.reviewSrcHd);
            }
            if (!TextUtils.isEmpty(event.lesson.reviewSrc)) {
                list.add(event.lesson.reviewSrc);
            }
            // The source position is set before setUpVideo loads the list.
            videoPlayer.setSourcePos(1);
            videoPlayer.setUpVideo(list, false, event.lesson.name);
            videoPlayer.setLiveStatus(event.lesson.liveStatus);
            lessonId = String.valueOf(event.lesson.id);
            // The lesson id is updated first, so this statistics request already carries the new
            // lesson.
            reportPlayEvent(FULL_SCREEN_CLICK);
            if (courseType == 3) {
                new Handler().postDelayed(() -> updateOfflineState(list), 200);
            } else {   //普通视频切换逻辑。
                if (list.size() > 0) {
                    videoPlayer.startPlayWithNetCheck();
                    offlineImg.setVisibility(View.GONE);
                } else {
                    videoPlayer.onCompletion();   //没有URL,默认点击即不播放
                    offlineImg.setVisibility(View.VISIBLE);
                }
                hideBack.setVisibility(View.GONE);
                // The duration of the previous lesson is reported with its old name and start
                // time. After that the tracker restarts, and lessonName and startTime move to the
                // new lesson.
                reportWatchDuration();
                EventTracker.trackDuration(true, TrackEvent.LBBFSC, null);
                lessonName = event.lesson.name;
                startTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Loads the cover into the offline image and the player thumbnail. For course types 3 and
     * above, the cover and its back button are shown on top of the player. intro must be loaded
     * before this event arrives.
     */
    @Subscribe
    public void updatePlayUrl(UpdatePlayUrl updatePlayUrl) {
        if (courseId.equals(updatePlayUrl.courseId)) {
            ImageUtil.loadImageWithErrorPlaceholder(this, offlineImg, intro.coverImg, 0);
            if (courseType >= 3) {
                offlineImg.setVisibility(View.VISIBLE);
                hideBack.setVisibility(View.VISIBLE);
            }
            ImageUtil.loadImageWithErrorPlaceholder(this, (ImageView) videoPlayer.getThumbImageView(), intro.coverImg, 0);
        }
    }

    /**
     * The video pauses before the base onPause. History is saved with the current position so a
     * later history request can resume there.
     */
    @Override
    public void onPause() {
        videoPlayer.getCurPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
        if (EduApp.isLogin()) {
            reportHistoryTime();
        }
    }

    /**
     * After a BackReplayEvent, playback restarts from watchedSeconds converted to ms, for example
     * 95 s becomes 95000. Otherwise the player resumes where it paused.
     */
    @Override
    public void onResume() {
        if (needSeekOnResume) {
            videoPlayer.getCurPlayer().setSeekOnStart(watchedSeconds * 1000);
            videoPlayer.getCurPlayer().startPlayWithNetCheck();
            needSeekOnResume = false;
        } else {
            videoPlayer.getCurPlayer().onVideoResume(true);
        }
        super.onResume();
        isPaused = false;
    }

    /**
     * Releases the player only if it was prepared and reports the final lesson duration. It then
     * destroys the pages and unregisters from EventBus, the dialogs and the battery receiver, and
     * stops both timers. The last steps tell other screens that this one has closed.
     */
    @Override
    public void onDestroy() {
        if (isPlayerPrepared) {
            videoPlayer.getCurPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        reportWatchDuration();
        // Each page is destroyed and its view slot cleared before the adapter's arrays and the
        // course data are dropped.
        for (int i = 0; i < pagerAdapter.pageItems.length; i++) {
            pagerAdapter.pageItems[i].destroy();
            pagerAdapter.pageViews[i] = null;
        }
        pagerAdapter.pageItems = null;
        pagerAdapter.pageViews = null;
        pagerAdapter = null;
        intro = null;
        // Unregistering before the two posts below keeps this screen from receiving its own
        // BackReplayEvent.
        EventBus.getDefault().unregister(this);
        if (textbookLandDialog.isShowing()) {
            textbookLandDialog.cancel();
        }
        if (textbookDialog.isShowing()) {
            textbookDialog.cancel();
        }
        // The receiver is non-null only when it was registered below API 26.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
        if (timer != null) {
            timer.stop();
        }
        if (statisticsTimer != null) {
            statisticsTimer.stop();
        }
        // Both events are posted after teardown, for other registered subscribers to act on.
        EventBus.getDefault().post(new BackMainActivityEvent(true));
        EventBus.getDefault().post(new BackReplayEvent());
    }

    /**
     * The bottom button first records a tracking event, then branches on course type and login.
     * The online-service entry opens the service screen for logged-in users and login for guests.
     */
    @OnClick({R.id.bottom_btn, R.id.online_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_btn:
                EventTracker.track(TrackEvent.DJLJGM, null);
                // Course type 3 only opens the apply dialog, which exists only after a bottom-bar
                // event has created it.
                if (courseType == 3) {
                    if (applyDialog != null) {
                        applyDialog.show();
                    }
                } else if (EduApp.isLogin()) {
                    // A logged-in user who has already bought gets no action here; the bar is
                    // hidden in that case anyway.
                    if (isShowBuy) {
                        if (textbookDialog.hasBook()) {
                            textbookDialog.show();
                        } else {
                            // With no textbook, an order of one item (this course, quantity 1,
                            // course price and cover) goes straight to order submission.
                            ArrayList<OrderDetail.Data.Shop> shops = new ArrayList<>();
                            OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                            shop.shopId = courseId;
                            shop.shopName = intro.name;
                            shop.shopPrice = intro.buyPrice;
                            shop.shopUrl = intro.coverImg;
                            shop.payNum = 1;
                            shops.add(shop);
                            OrderSubmitCourseActivity.skip(this, shops, 0, "", 0f, "");
                        }
                    }
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
            case R.id.online_service:
                if (EduApp.isLogin()) {
                    startActivity(new Intent(this, ServerActivity.class));
                } else {
                    LoginAndRegActivity.skip(this);
                }
                break;
        }
    }

    /**
     * After a payment for this course, type 4 courses with live-house data switch to the live
     * detail screen and close this one. Other types reload buy state through the intro page and
     * close whichever textbook dialog matches the current orientation.
     */
    @Subscribe
    public void onBuyEvent(PaySuccessEvent event) {
        if (courseId.equals(event.courseId)) {
            if (courseType == 4 && intro != null && intro.house != null) {
                Intent intent = new Intent(this, LiveCourseDetailActivity.class);
                intent.putExtra("course_id", courseId);
                intent.putExtra("channel_id", intro.house.channelId);
                startActivity(intent);
                finish();
                return;
            }
            ((VideoIntroPresenter) (presenters[0])).loadBuyState();
            if (videoPlayer.getIsFullScreen()) {
                if (textbookLandDialog.isShowing()) {
                    textbookLandDialog.cancel();
                }
            } else {
                if (textbookDialog.isShowing()) {
                    textbookDialog.cancel();
                }
            }
        }
    }

    /**
     * Shows and updates the download dialog for this course. A cancel event only closes it. The
     * first progress event creates it and attaches the cancel handler, later events re-show it if
     * it was closed, and 100 percent closes it.
     */
    @Subscribe
    public void onDownloadFileEvent(DownloadFileEvent event) {
        if (courseId.equals(event.courseId)) {
            if (event.isCancel) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                return;
            }
            downloadId = event.id;
            if (downloadDialog == null) {
                downloadDialog = new DownloadDialog(this);
                downloadDialog.show();
                downloadDialog.setCancelListener(view -> onCancelDownloadClick(view));
            }
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            if (event.percent == 100) {
                downloadDialog.dismiss();
            } else {
                downloadDialog.setPercent(event.percent);
                downloadDialog.setProgress(event.percent);
                downloadDialog.setCurrentSize(event.bytes);
                // A total of 0 leaves the last known total in place rather than showing a zero
                // size.
                if (event.total != 0L) {
                    downloadDialog.setTotalSize(event.total);
                }
                downloadDialog.setCurrentSize(event.bytes);
            }
        }
    }

    /**
     * Updates purchase state and the bottom bar. Course type 3 shows an apply button until bought.
     * For other types, guests always see login, buyers see no bar and resume from a preview
     * prompt, and the rest see the formatted price. event.price must parse as a float here.
     */
    @Subscribe
    public void onBottomBtnEvent(CourseDetailBottomBtnEvent event) {
        if (courseId.equals(event.courseId)) {
            // isShowBuy is set before any branch, so the preview cutoff and statistics also change
            // for course type 3.
            this.isShowBuy = !event.isBuy;
            if (courseType == 3) {
                updateApplyDialog();
                if (event.isBuy) {
                    bottomFl.setVisibility(View.GONE);
                } else {
                    bottomBtn.setText(R.string.now_apply);
                    bottomFl.setVisibility(View.VISIBLE);
                }
                return;
            }
            videoPlayer.setCollectStatus(event.isCollect);
            if (notLoggedIn) {
                bottomBtn.setText(R.string.login);
                bottomFl.setVisibility(View.VISIBLE);
                return;
            }
            if (event.isBuy) {
                bottomFl.setVisibility(View.GONE);
                if (event.isBuy && videoPlayer.isPromptShowing()) {
                    videoPlayer.continuePlay();
                    videoPlayer.getCurPlayer().onVideoResume();
                }
            } else {
                bottomBtn.setText(String.format(getString(R.string.buy_now_format), NumberUtils.format(Float.parseFloat(event.price))));
                bottomFl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sent every time the statistics timer posts for this course, with action code 2.
     */
    @Subscribe
    public void onStatisticsEvent(StatisticsTimerEvent event) {
        if (courseId.equals(event.courseId)) {
            reportPlayEvent(2);
        }
    }

    /**
     * A speed change for this course is reported with action code 1.
     */
    @Subscribe
    public void onStatisticsEvent(StatisticsSpeedEvent event) {
        if (courseId.equals(event.courseId)) {
            reportPlayEvent(1);
        }
    }

    /**
     * After login succeeds, the preview limit for guests is lifted, a prompt already showing is
     * dismissed, and buy state is reloaded so the buy limit can apply instead.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (event.login == 1) {
            notLoggedIn = false;
            if (videoPlayer.isPromptShowing()) {
                videoPlayer.continuePlay();
            }
            ((VideoIntroPresenter) (presenters[0])).loadBuyState();
        }
    }

    /**
     * The player follows a rotation only when it is prepared and not paused. When the system
     * auto-rotate setting is off, or missing and so read as 0, orientationUtils rotates only into
     * landscape.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlayerPrepared && !isPaused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        boolean accelerometerRotation = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        orientationUtils.setOnlyRotateLand(!accelerometerRotation);
    }

    /**
     * For share requests from place 2, the cover is loaded off the main thread at 300 by 300 and
     * the share panel opens with the course title, slogan and that thumbnail. Every path hides the
     * progress bar again.
     */
    @SuppressLint("StaticFieldLeak")
    @Subscribe
    public void openShare(ShareEvent event) {
        if (courseId.equals(event.courseId)) {
            if (event.where == 2) {
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    public void onPreExecute() {
                        pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public Bitmap doInBackground(Void... voids) {
                        // Returns null without course data; onPostExecute then skips sharing.
                        return intro != null ?
                                ImageUtil.loadBitmapFromUrl(intro.coverImg, 300, 300) :
                                null;
                    }


                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPostExecute(Bitmap image) {
                        if (image != null && intro != null) {
                            UMImage umImage = new UMImage(ReplayDetailActivity.this, image);
                            umImage.compressStyle = UMImage.CompressStyle.SCALE;
                            UMWeb web = new UMWeb("https://m.share.example/m2/#/pages/demand-course-detail/" + courseId);
                            web.setTitle(intro.name);//标题
                            web.setThumb(umImage);  //缩略图
                            web.setDescription(intro.slogan);//描述
                            new ShareAction(ReplayDetailActivity.this)
                                    .withMedia(web)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN)
                                    .setCallback(shareListener).open();
                            pb.setVisibility(View.GONE);
                        } else {
                            if (pb != null) {
                                pb.setVisibility(View.GONE);
                            }
                        }
                    }
                }.execute();
            }
        }
    }

    public int getCourseType() {
        return courseType;
    }

    public CourseIntro getIntro() {
        return intro;
    }

    /**
     * Stores the course data that most other handlers read, hides the loading bar, passes the
     * lesson's live status to the player and sends the course-view tracking event.
     */
    public void setIntro(CourseIntro intro) {
        this.intro = intro;
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
        if (intro != null && intro.lesson != null && videoPlayer != null) {
            videoPlayer.setLiveStatus(intro.lesson.liveStatus);
        }
        if (intro != null) {
            fillCourseStatistics();
        }
    }

    /**
     * Sends course name, open time, teachers, price, class hours, area and comment count to the
     * tracker. An empty teacher list, a price of 0 and an empty area name each use a fixed
     * placeholder label.
     */
    private void fillCourseStatistics() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("课程名称", intro.name);
        params.put("开课时间", intro.openTime);
        StringBuilder builder = new StringBuilder();
        if (intro.teachers != null && intro.teachers.size() > 0) {
            for (int i = 0; i < intro.teachers.size(); i++) {
                builder.append(intro.teachers.get(i).name);
                builder.append(",");
            }
            // Removes the trailing comma, for example "A,B," becomes "A,B".
            builder.deleteCharAt(builder.length() - 1);
        }
        params.put("授课老师", TextUtils.isEmpty(builder.toString()) ? "默认" : builder);
        params.put("课程价格", intro.buyPrice == 0 ? "免费" : NumberUtils.format(intro.buyPrice));
        params.put("课时", intro.classHour);
        params.put("针对地区", "".equals(intro.areaName) ? "空" : intro.areaName);
        params.put("评论数", intro.amount);
        EventTracker.track(TrackEvent.CKKCXQ, params);
    }

    public void setIsHaveBook() {
        videoPlayer.setIsHaveBook(textbookDialog.hasBook());
    }

    /**
     * Builds and starts the 120_000 timer whose task posts a TimerEvent with FLAG_TIMER, which
     * onTimerEvent turns into reportWatchTime.
     */
    public void setTimer() {
        timer = new CountdownTimer(120_000, new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TimerEvent(courseId, FLAG_TIMER));
            }
        });
        timer.start();
    }

    /**
     * Builds and starts the 30_000 timer whose task posts a StatisticsTimerEvent for this course.
     */
    public void setStatisticsTimer() {
        statisticsTimer = new CountdownTimer(30_000, new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StatisticsTimerEvent(courseId));
            }
        });
        statisticsTimer.start();
    }

    @Subscribe
    public void onLandDialogEvent(LandscapeDialogEvent event) {
        // Acts only while this activity is on top of the stack. For pos 5 it opens the textbook
        // dialog matching the fullscreen state, or shows a no-textbook toast.
        if (courseId.equals(event.courseId)
                && ActivityStack.currentActivity() instanceof ReplayDetailActivity) {
            if (event.pos == 5) {
                if (videoPlayer.getIsFullScreen()) {
                    if (textbookLandDialog.hasBook()) {
                        textbookLandDialog.show();
                    } else {
                        ToastUtils.showShort(R.string.no_textbook);
                    }
                } else {
                    if (textbookDialog.hasBook()) {
                        textbookDialog.show();
                    } else {
                        ToastUtils.showShort(R.string.no_textbook);
                    }
                }
            }
        }
    }

    /**
     * ASYNC mode runs this on an EventBus background thread, away from the poster's thread, before
     * the course-time request is built.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTimerEvent(TimerEvent event) {
        if (courseId.equals(event.courseId)) {
            if (event.flag == FLAG_TIMER) {
                reportWatchTime();
            }
        }
    }

    /**
     * Sends how long the current lesson has been watched, in minutes truncated to two decimals.
     * For example, 95,000 ms gives 95 / 60 = 1.5833, then 158.33 floored to 158, then 1.58. It
     * needs course data and a started lesson.
     */
    private void reportWatchDuration() {
        if (intro != null && startTime != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("课程名称", intro.name);
            params.put("课程ID", courseId);
            params.put("章节名称", lessonName);
            double minutes = Math.floor((System.currentTimeMillis() - startTime) / 1000f / 60 * 100) / 100;
            params.put("看课时长", minutes);
            EventTracker.trackDuration(false, TrackEvent.LBBFSC, params);
        }
    }
}
