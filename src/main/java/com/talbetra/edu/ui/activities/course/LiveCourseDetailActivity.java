/*
 * Drives a live-course screen: it fetches course data, sets up a video player and joins a
 * socket.io chat room whose events carry heat counts, chat bans, quiz questions and forced closes.
 * Control runs from onCreate to requestCourseInfo, then connectSocket, then loginSocket on
 * connect, then onLoginResponse, which builds the chat, outline and resource presenters once;
 * loadBuyStatus then chooses between playback and a purchase prompt. Socket callbacks arrive off
 * the main thread and hop to it before touching views, and the flags they share with click
 * handlers are AtomicBooleans. EventBus events from dialogs, the player and the payment flow steer
 * tabs, dialogs, blinking icons, downloads and the periodic study-time report. onDestroy tears
 * down the socket, presenters, timer and static CourseDetailData state in a fixed order.
 */
package com.talbetra.edu.ui.activities.course;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.internal.http.Request;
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
import com.talbetra.edu.event.BlinkAnimEvent;
import com.talbetra.edu.event.ChatFilterEvent;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.event.EnableChatSendEvent;
import com.talbetra.edu.event.LandscapeDialogEvent;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.event.ShareEvent;
import com.talbetra.edu.event.SwitchChatInput;
import com.talbetra.edu.event.SyncFlowerTimerEvent;
import com.talbetra.edu.event.TimerEvent;
import com.talbetra.edu.model.ChatModel;
import com.talbetra.edu.model.CourseDetailData;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.CourseIsBuy;
import com.talbetra.edu.model.IsPreview;
import com.talbetra.edu.model.Question;
import com.talbetra.edu.model.User;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.AnswerDialog;
import com.talbetra.edu.ui.dialog.ChatDialog;
import com.talbetra.edu.ui.dialog.InteractionDialog;
import com.talbetra.edu.ui.dialog.InteractionLandDialog;
import com.talbetra.edu.ui.dialog.OutlineDialog;
import com.talbetra.edu.ui.dialog.ResourceDialog;
import com.talbetra.edu.ui.dialog.TextbookDialog;
import com.talbetra.edu.ui.presenter.course.ChatPresenter;
import com.talbetra.edu.ui.presenter.course.CourseResPresenter;
import com.talbetra.edu.ui.presenter.course.OutlinePresenter;
import com.talbetra.edu.ui.view.DetailVideoPlayer;

import com.google.gson.Gson;
import app.config.AppConfig;
import app.model.TrackEvent;
import app.net.ReqResultListener;
import app.dialog.DownloadDialog;
import app.dialog.TextbookLandDialog;
import app.dialog.AnswerLandDialog;
import app.state.BaseStateView;
import app.image.AnimUtils;
import app.image.PrefUtils;
import app.image.NumberUtils;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.image.CountdownTimer;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseDetailActivity extends BaseActivity {

    /**
     * Tab numbers double as int tags on the first two tab icons, as the value of selectedTab and,
     * minus one, as the index into presenters and presenterViews: CHAT 1 is the chat presenter at
     * index 0, OUTLINE 2 is index 1 and RESOURCE 3 is index 2.
     */
    public static final int CHAT = 1;
    public static final int OUTLINE = 2;
    public static final int RESOURCE = 3;

    /**
     * Intent extra keys; the course id itself is read in onCreate under the literal key course_id.
     */
    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_PRICE = "channel_price";
    public static final String CHANNEL_AREANAME = "area_name";

    @BindView(R.id.video_player)
    public DetailVideoPlayer videoPlayer;

    @BindView(R.id.chat_tv)
    public TextView chatTv;
    @BindView(R.id.send_iv)
    public ImageView sendIv;
    @BindView(R.id.chat_input)
    public EditText chatInput;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.send_pb)
    public ProgressBar sendPb;
    /**
     * Only slots 0 and 1 trade tags and images as the user moves between tabs; slot 2 opens the
     * answer dialog and slot 3 the interaction dialog.
     */
    @BindViews({R.id.tab_iv1, R.id.tab_iv2, R.id.tab_iv3, R.id.tab_iv4})
    public ImageView[] tabIvs;
    @BindView(R.id.bottom_divider)
    public View bottomDivider;
    @BindView(R.id.send_fl)
    public FrameLayout sendFl;

    /**
     * Disabled in initVideoPlayer and enabled only in onPrepared, so the screen cannot follow the
     * sensor before the stream is ready; the player's lock button toggles it afterwards.
     */
    public OrientationUtils orientationUtils;
    /**
     * Created in the constructor and handed to every presenter and dialog; it stays null if the
     * URL fails to parse.
     */
    private Socket mSocket;
    /**
     * Set in onPrepared; onConfigurationChanged forwards rotation to the player only when this is
     * true and the screen is not paused.
     */
    private boolean prepared;

    /**
     * Starts at CHAT, matching initPresenters, which shows only the chat presenter view at first.
     */
    private int selectedTab = 1;

    private String courseId;
    private String channelId;

    private DownloadDialog downloadDialog;
    /**
     * Id taken from the latest DownloadFileEvent, kept so the dialog's cancel button can stop that
     * same download.
     */
    private int downloadId;

    /**
     * Built lazily on the first socket login and reused on every later reconnect.
     */
    private User user;
    private ResourceDialog resourceDialog;
    public TextbookDialog textbookDialog;
    public TextbookLandDialog textbookLandDialog;
    /**
     * Written only by checkSignDieDate.
     */
    private boolean isPreviewing = true;

    /**
     * True from onPause until the next onResume.
     */
    private boolean paused;
    /**
     * Created in onCreate with three empty slots, filled by initPresenters after the first login
     * reply and set to null in onDestroy.
     */
    private BaseStateView[] presenters;
    private View[] presenterViews;

    private ChatDialog chatDialog;

    /**
     * Written from socket callback threads and read by click and EventBus handlers, hence the
     * atomic types; chatBanned blocks opening chat input and questionActive gates both answer
     * dialogs.
     */
    private AtomicBoolean chatBanned = new AtomicBoolean(false);
    private AtomicBoolean questionActive = new AtomicBoolean(false);

    private AnswerDialog answerDialog;
    private AnswerLandDialog answerLandDialog;
    private OutlineDialog outlineDialog;
    private InteractionDialog interactionDialog;
    private InteractionLandDialog interactionLandDialog;
    private CountdownTimer timer;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String areaName = "";

    /**
     * Options force a fresh connection instead of a shared manager and allow only the websocket
     * transport; the socket is only created here and connects later, in connectSocket, once course
     * info has loaded.
     */
    public LiveCourseDetailActivity() {
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.transports = new String[]{"websocket"};
            mSocket = IO.socket(AppConfig.WSS_CHAT_URL, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already has the
        // content view in place.
        setContentView(R.layout.activity_live_course_detail);
        super.onCreate(savedInstanceState);
        addProgressView(null, true);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        channelId = intent.getStringExtra(CHANNEL_ID);
        areaName = intent.getStringExtra(CHANNEL_AREANAME);

        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, Color.BLACK);

        // The inherited progress bar stays visible until onLoginResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        initVideoPlayer();

        // Chat history lives in a static holder, so it is emptied to keep messages from an earlier
        // visit out of this one.
        if (CourseDetailData.sChatData != null) {
            CourseDetailData.sChatData.clear();
        }

        // With chat selected, slot 0 stands for outline and slot 1 for resources; selectTab later
        // swaps these tags.
        tabIvs[0].setTag(OUTLINE);
        tabIvs[1].setTag(RESOURCE);

        presenters = new BaseStateView[3];
        presenterViews = new View[presenters.length];

        // Only the course request starts here; socket connection, presenters and the buy check
        // follow from its success callback, while the dialogs receive the already created socket
        // at once.
        requestCourseInfo();
        initDialogs();

        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows the text only while the send icon is visible: any text gives
                // the active send icon, empty text the grey one.
                if (sendIv.getVisibility() == View.VISIBLE) {
                    sendIv.setImageResource(s.length() > 0 ? R.drawable.ic_send : R.drawable.ic_send_grey);
                }
            }
        });

        EventBus.getDefault().register(this);

        videoPlayer.setActivityPath(1);
    }

    /**
     * Keeps the latest playback position in whole seconds, e.g. 95400 ms becomes 95, which
     * reportWatchTime sends on pause.
     */
    private void onPlayProgress(int progress, int secondaryProgress, int currentPosition, int duration) {
        watchSeconds = currentPosition / 1000;
    }

    /**
     * Orientation is resolved first, then the full-window player opens with its action-bar and
     * status-bar flags set to true.
     */
    private void onFullscreenClick(View v) {
        orientationUtils.resolveByClick();
        videoPlayer.startWindowFullscreen(this, true, true);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Emits login with the user as JSON and listens for the reply; it runs on each EVENT_CONNECT,
     * so a reconnect logs in again with the cached user.
     */
    private void loginSocket(Object[] args) {
        try {
            if (user == null) {
                user = new User();
                user.level = "4";
                user.userId = EduApp.sUserId;
                user.username = (String) PrefUtils.get(this, "pref_nickname", "");
                // The room is the channel id from the intent, which places this user in that live
                // channel's chat.
                user.room = channelId;
            }
            // The model is serialised to a string and re-parsed into an org.json JSONObject, the
            // type the socket.io client sends as a JSON object.
            String userData = JsonUtils.toJson(user);
            JSONObject jsonObject = new JSONObject(userData);
            mSocket.emit("login", jsonObject)
                    .on("login", this::onLoginResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread, posted from onLoginResponse. Order matters: presenters[2] must
     * exist before loadBuyStatus, whose callback casts it; the views are then added to container
     * with only index 0, the chat view, visible.
     */
    private void initPresenters() {
        if (presenters == null) {
            return;
        }
        presenters[0] = new ChatPresenter(this, mSocket, false);
        presenters[1] = new OutlinePresenter(this, mSocket);
        presenters[2] = new CourseResPresenter(this, courseId, mSocket);

        loadBuyStatus();

        for (int i = 0; i < presenters.length; i++) {
            presenterViews[i] = presenters[i].createView(container);
            presenterViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }

        chatDialog = new ChatDialog(this, mSocket);
    }

    /**
     * The first argument is parsed through its text, so numeric and string payloads both work;
     * non-numeric text throws NumberFormatException.
     */
    private void updateHeat(Object[] args) {
        long heat = Long.valueOf(args[0].toString());
        setHeat(heat);
    }

    /**
     * Socket events arrive on the client's own thread; posting to the player view moves the update
     * onto the main thread.
     */
    private void onHeatEvent(Object[] args) {
        if (videoPlayer != null) {
            videoPlayer.post(() -> updateHeat(args));
        }
    }

    /**
     * A missing status field reads as false, which lifts the ban.
     */
    private void onBannedEvent(Object[] args) {
        JSONObject object = (JSONObject) args[0];
        boolean chatStatus = object.optBoolean("status");
        chatBanned.set(chatStatus);
    }

    /**
     * Both the reply to get question and a pushed start answer show the question the same way.
     */
    private void onQuestionEvent(Object[] args) {
        handleQuestion(args[0]);
    }

    private void onStartAnswerEvent(Object[] args) {
        handleQuestion(args[0]);
    }

    /**
     * Closes the question: the answer dialogs can no longer be opened and the shared answer state
     * is reset so the next question starts fresh.
     */
    private void onEndAnswerEvent(Object[] args) {
        questionActive.set(false);
        CourseDetailData.sMyAnswer = "";
        CourseDetailData.sRightAnswer = "";
        CourseDetailData.sIsAnswerNew = true;
    }

    /**
     * A true data field in the payload finishes the screen with a toast; any parse failure is
     * printed and ignored.
     */
    private void onCloseConnectionEvent(Object[] args) {
        try {
            JSONObject jsonObject = new JSONObject(args[0].toString());
            if (jsonObject.optBoolean("data")) {
                finish();
                ToastUtils.showLong(R.string.close_connection_hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a socket thread. Loading is hidden on the UI thread, and presenters are built only
     * when slot 0 is still empty and the array has not been nulled by onDestroy. It then asks for
     * current heat and the current question while subscribing to their pushes, plus ban, answer
     * start and end, and close events.
     */
    private void onLoginResponse(Object[] args) {

        progressBar.post(() -> {
            hideLoading();
        });

        if (presenters != null && presenters[0] == null) {
            new Handler(Looper.getMainLooper()).post(this::initPresenters);
        }

        mSocket.emit("heat").on("heat", this::onHeatEvent);
        mSocket.on("banned", this::onBannedEvent);
        mSocket.emit("get question").on("get question", this::onQuestionEvent);
        mSocket.on("start answer", this::onStartAnswerEvent)
                .on("end answer", this::onEndAnswerEvent)
                .on("close connection", this::onCloseConnectionEvent);
    }

    /**
     * Stops the download whose id came with the last progress event, then closes the dialog.
     */
    private void onCancelDownloadClick(View v) {
        RDownloadManager.inst().cancel(downloadId, true);
        downloadDialog.dismiss();
    }

    /**
     * Payloads without a title are ignored. Both portrait and landscape dialogs get the data so
     * either can be shown later; the second argument is true unless isAnswer is "1". The answer
     * icon in slot 2 gets a blink animator on first use and has it restarted afterwards, and
     * BlinkAnimEvent 4 alerts other subscribers such as the full-screen player icons.
     */
    private void showQuestion(Object question) {
        Question question1 = JsonUtils.fromJson(question.toString(), Question.class);
        if (question1 != null && !TextUtils.isEmpty(question1.title)) {
            questionActive.set(true);
            answerDialog.setQuestionData(question1.title, !"1".equals(question1.isAnswer), question1.value, question1.answer);
            answerLandDialog.setQuestionData(question1.title, !"1".equals(question1.isAnswer), question1.value, question1.answer);

            if (tabIvs[2].getTag(R.id.view_tag) == null) {
                tabIvs[2].setTag(R.id.view_tag, AnimUtils.createBlinkAnimator(tabIvs[2]));
            } else {
                ((ObjectAnimator) tabIvs[2].getTag(R.id.view_tag)).start();
            }
            EventBus.getDefault().post(new BlinkAnimEvent(4, true));
        }
    }

    /**
     * Socket threads must not touch views, so the work moves onto the UI thread.
     */
    private void handleQuestion(Object question) {
        runOnUiThread(() -> showQuestion(question));
    }


    /**
     * Reports a timeLength of 120, the same figure as setTimer's 120000 ms expressed in seconds;
     * nothing is sent until course info has loaded.
     */
    private void reportCourseTime() {
        if (CourseDetailData.sLiveIntro != null) {
            Request.Builder.create("courseTime/add")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("courseId", courseId)
                    .addParam("timeLength", 120)
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils2.info("course_time" + response);
                        }
                    }).get();
        }
    }

    /**
     * Asks whether the user owns the course: code 0 with data is success, and ifHave 1 means
     * bought. Owners start playback, begin duration tracking and the report timer; others get a
     * prompt that leads to the replay screen or closes this one. It runs again after a
     * PaySuccessEvent.
     */
    private void loadBuyStatus() {
        Request.Builder.create("shopUser/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("courseId", courseId)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            CourseIsBuy buy = JsonUtils.fromJson(response, CourseIsBuy.class);
                            if (buy.code == 0) {
                                if (buy.data != null) {
                                    videoPlayer.setCollectStatus(String.valueOf(buy.data.ifCollect));

                                    // Any value other than 1, including 0, counts as not bought.
                                    isBought = buy.data.ifHave == 1;
                                    if (!isBought) {
                                        // The dialog is built once and reused; it cannot be
                                        // cancelled, so the user must press a button, and both
                                        // buttons close this screen.
                                        if (buyDialog == null) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveCourseDetailActivity.this);
                                            builder.setMessage(R.string.not_buy_prompt)
                                                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                                                        // 打开复播详情页面
                                                        Intent intent = new Intent(LiveCourseDetailActivity.this, ReplayDetailActivity.class);
                                                        intent.putExtra("course_id", courseId);

                                                        // course_type is 3 for intro types 3 and 4, and 4
                                                        // for any other type or when the intro has not
                                                        // loaded.
                                                        CourseIntro intro = CourseDetailData.sLiveIntro;
                                                        if (intro != null) {
                                                            if (intro.type == 3 || intro.type == 4) {
                                                                intent.putExtra("course_type", 3);
                                                            } else {
                                                                intent.putExtra("course_type", 4);
                                                            }
                                                        } else {
                                                            intent.putExtra("course_type", 4);
                                                        }
                                                        startActivity(intent);
                                                        buyDialog.dismiss();
                                                        finish();
                                                    })
                                                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                        buyDialog.dismiss();
                                                        finish();
                                                    })
                                                    .setCancelable(false);
                                            buyDialog = builder.create();
                                        }
                                        buyDialog.show();
                                    } else {
                                        videoPlayer.startPlayWithNetCheck();

                                        EventTracker.trackDuration(true, TrackEvent.JRZBKC, null);
                                        // startTime marks the start of the watch duration that
                                        // onDestroy reports.
                                        startTime = System.currentTimeMillis();
                                    }
                                    ((CourseResPresenter) presenters[2]).setBuy(isBought);
                                    resourceDialog.setFlag(isBought);
                                    if (isBought) {
                                        // If the player is showing its prompt with a pending play,
                                        // the pending play is cleared and playback started once
                                        // more for the owner.
                                        if (videoPlayer.isPromptShowing()) {
                                            videoPlayer.clearPendingPlay();
                                            videoPlayer.startPlayWithNetCheck();
                                        }
                                    }
                                    if (isBought) {
                                        setTimer();
                                    }
                                }
                            } else {
                                // A nonzero code shows the server's message and leaves the player
                                // and dialogs as they are.
                                ToastUtils.showShort(buy.msg);
                            }
                        } catch (Exception e) {
                            // Parse or cast failures are printed and the screen keeps its current
                            // state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String module) {
                        super.onError(e, module);
                    }

                    @Override
                    public void onFailure(int errCode, String errInfo) {
                        super.onFailure(errCode, errInfo);
                    }
                }).get();

    }

    private AlertDialog buyDialog;
    private long startTime;
    private boolean isBought;

    /**
     * Posts a lesson check; sLiveIntro and its lesson must be loaded, since both are read while
     * the request is built. Only time == -1 parses the reply: status 1 or 2 sets isPreviewing to
     * whether the returned time is nonzero, so a returned time of 0 makes it false.
     */
    private void checkSignDieDate(int time) {
        Request.Builder.create("course/sign/die_date")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("course_id", courseId)
                .addParam("lesson_id", CourseDetailData.sLiveIntro.lesson.id)
                .addParam("time", time)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            if (time == -1) {
                                IsPreview preview = JsonUtils.fromJson(response, IsPreview.class);
                                if (preview.status == 1 || preview.status == 2) {
                                    isPreviewing = preview.time == 0 ? false : true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).post();
    }

    /**
     * Sends the last playback position as hisTime with no listener; it is skipped unless both the
     * intro and its lesson are loaded.
     */
    private void reportWatchTime() {
        if (CourseDetailData.sLiveIntro != null && CourseDetailData.sLiveIntro.lesson != null) {
            Request.Builder.create("courseTime/addTime")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("courseId", courseId)
                    .addParam("lessonId", CourseDetailData.sLiveIntro.lesson.id)
                    .addParam("hisTime", watchSeconds)
                    .get();
        }
    }

    private long watchSeconds;

    private void selectOutlineTab() {
        tabIvs[0].setTag(OUTLINE);
        tabIvs[1].setTag(RESOURCE);
        tabIvs[0].setImageResource(R.drawable.ic_outline);
        tabIvs[1].setImageResource(R.drawable.ic_resource);
        // The expression RESOURCE - RESOURCE + 1 is 1, which equals CHAT, so after the slots are
        // reset the chat view is the one shown.
        selectedTab = RESOURCE - RESOURCE + 1;
        updateTabVisibility();
    }

    /**
     * Shows the view at selectedTab - 1 and hides the rest, e.g. OUTLINE (2) shows
     * presenterViews[1]; null slots before the first login are skipped.
     */
    private void updateTabVisibility() {
        for (int i = 0; i < presenterViews.length; i++) {
            if (presenterViews[i] != null) {
                presenterViews[i].setVisibility(i == selectedTab - 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Branches on the view id. chat_tv switches the bar to input mode and hides every tab icon; if
     * chat was not selected, the slot tagged CHAT takes the current tab and chat becomes selected.
     * tab_iv1 or tab_iv2 selects the slot's tab while the slot takes the old tab's tag and icon.
     * Any other id leaves input mode.
     */
    private void selectTab(int id) {
        if (id == R.id.chat_tv) {
            chatInput.setVisibility(View.VISIBLE);
            chatTv.setVisibility(View.GONE);
            sendFl.setVisibility(View.VISIBLE);

            for (ImageView tabIv : tabIvs) {
                tabIv.setVisibility(View.GONE);
            }
            if (selectedTab != CHAT) {
                // Only the first two slots (length 4 minus 2) carry tab numbers, so only they are
                // searched.
                for (int i = 0; i < tabIvs.length - 2; i++) {
                    if ((int) tabIvs[i].getTag() == CHAT) {
                        tabIvs[i].setTag(selectedTab);
                        tabIvs[i].setImageResource(selectedTab == OUTLINE ? R.drawable.ic_outline : R.drawable.ic_resource);
                        selectedTab = CHAT;
                        break;
                    }
                }
            }
        } else if (id == R.id.tab_iv1 || id == R.id.tab_iv2) {
            // Example: with chat selected and slot 0 tagged OUTLINE, a click makes selectedTab 2
            // and turns slot 0 into the chat icon tagged CHAT; a second click swaps them back.
            int index = id == R.id.tab_iv1 ? 0 : 1;
            if (selectedTab == CHAT) {
                selectedTab = (int) tabIvs[index].getTag();
                tabIvs[index].setImageResource(R.drawable.ic_chat_lable);
                tabIvs[index].setTag(CHAT);
            } else if (selectedTab == OUTLINE) {
                selectedTab = (int) tabIvs[index].getTag();
                tabIvs[index].setImageResource(R.drawable.ic_outline);
                tabIvs[index].setTag(OUTLINE);
            } else if (selectedTab == RESOURCE) {
                selectedTab = (int) tabIvs[index].getTag();
                tabIvs[index].setImageResource(R.drawable.ic_resource);
                tabIvs[index].setTag(RESOURCE);
            }
            // Moving to chat or outline stops that tab's blink signal.
            if (selectedTab == CHAT) {
                EventBus.getDefault().post(new BlinkAnimEvent(1, false));
            } else if (selectedTab == OUTLINE) {
                EventBus.getDefault().post(new BlinkAnimEvent(2, false));
            }
        } else {
            // Also reached from onSwitchTabEvent, which passes 0.
            chatInput.setVisibility(View.GONE);
            chatTv.setVisibility(View.VISIBLE);
            sendFl.setVisibility(View.GONE);

            for (ImageView tabIv : tabIvs) {
                tabIv.setVisibility(View.VISIBLE);
            }
        }
        updateTabVisibility();
    }


    /**
     * Loads course info with the id as a path segment. On success the intro goes into static
     * CourseDetailData for this screen and its dialogs, the socket connects, the cover goes into
     * the thumb view and a source list is built: live lessons (liveStatus "1") use the sorted
     * lines, or playUrl when there are none, and other lessons use reviewSrc. A missing lesson or
     * house shows a failure toast but the view is still tracked.
     */
    private void requestCourseInfo() {
        Request.Builder.create("course_cache/info")
                .addPath(courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            CourseDetailData.sLiveIntro = new Gson().fromJson(response, CourseIntro.class);
                            if (CourseDetailData.sLiveIntro != null) {
                                connectSocket();
                                if (videoPlayer != null && videoPlayer.getThumbImageView() != null) {
                                    ImageUtil.loadImageWithErrorPlaceholder(LiveCourseDetailActivity.this, (ImageView) videoPlayer.getThumbImageView(), CourseDetailData.sLiveIntro.coverImg, 0);
                                }
                                ArrayList<String> urls = new ArrayList<>();
                                if (CourseDetailData.sLiveIntro.lesson != null && CourseDetailData.sLiveIntro.house != null) {
                                    if ("1".equals(CourseDetailData.sLiveIntro.lesson.liveStatus)) {
                                        if (CourseDetailData.sLiveIntro.house.line != null && CourseDetailData.sLiveIntro.house.line.size() > 0) {
                                            // The lines are sorted in place by their own ordering,
                                            // so the first URL handed to the player follows that
                                            // order.
                                            Collections.sort(CourseDetailData.sLiveIntro.house.line);
                                            for (CourseIntro.House.Line line : CourseDetailData.sLiveIntro.house.line) {
                                                urls.add(line.url);
                                            }
                                        } else {
                                            urls.add(CourseDetailData.sLiveIntro.house.playUrl);
                                        }
                                    } else {
                                        urls.add(CourseDetailData.sLiveIntro.lesson.reviewSrc);
                                    }
                                    if (videoPlayer != null) {
                                        videoPlayer.setCourseId(courseId);
                                        videoPlayer.setLiveStatus(CourseDetailData.sLiveIntro.lesson.liveStatus);
                                        // An empty list leaves the player without a source.
                                        if (urls.size() > 0) {

                                            videoPlayer.setUpVideo(urls, false, CourseDetailData.sLiveIntro.lesson.name);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(R.string.video_failure);
                                }
                                trackCourseDetail(CourseDetailData.sLiveIntro);
                            } else {
                                ToastUtils.showShort(R.string.video_failure);
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String module) {
                        super.onError(e, module);
                    }

                    @Override
                    public void onFailure(int errCode, String errInfo) {
                        super.onFailure(errCode, errInfo);

                    }
                }).get();
    }

    /**
     * The timer runs for 120000 ms with a task that posts TimerEvent(courseId, 1); onTimerEvent
     * turns that event into reportCourseTime.
     */
    private void setTimer() {
        timer = new CountdownTimer(120000L, new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TimerEvent(courseId, 1));
            }
        });

        timer.start();
    }

    /**
     * Returns without tracking when teachers is null. Names are joined with a comma after each
     * one, so teachers A and B give "A,B,". A buyPrice of 0 sends a fixed free label instead of a
     * number, and an empty area name sends a placeholder.
     */
    private void trackCourseDetail(CourseIntro intro) {    // 课程详情
        HashMap<String, Object> params = new HashMap<>();
        params.put("课程名称", intro.name);
        params.put("开课时间", intro.openTime);
        StringBuilder sb = new StringBuilder();
        if (intro.teachers == null) {
            return;
        }
        for (int i = 0; i < intro.teachers.size(); i++) {
            sb.append(intro.teachers.get(i).name);
            sb.append(",");
        }
        params.put("授课老师", sb);
        params.put("课程价格", intro.buyPrice == 0 ? "免费" : NumberUtils.format(intro.buyPrice));
        params.put("课时", intro.classHour);
        params.put("针对地区", "".equals(areaName) ? "空" : areaName);
        params.put("评论数", intro.amount);
        EventTracker.track(TrackEvent.CKKCXQ, params);
    }

    /**
     * In full screen the player library shows a separate window player; choosing it keeps pause
     * and resume acting on the player the user sees.
     */
    private DetailVideoPlayer getActiveVideoPlayer() {
        return videoPlayer.getFullWindowPlayer() != null ? (DetailVideoPlayer) videoPlayer.getFullWindowPlayer() : videoPlayer;
    }

    /**
     * Builds the player with its own thumbnail view, in-player touch gestures, no automatic
     * rotation and no caching. Callbacks toggle the error view, enable orientation after prepare,
     * and on leaving full screen return to portrait and post ChatFilterEvent. Lock clicks go to
     * onLockClick and progress to onPlayProgress.
     */
    private void initVideoPlayer() {
        videoPlayer.setCourseId(courseId);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils2.log("***** onEnterFullscreen **** " + objects[0]);
                        LogUtils2.log("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils2.info("live-error:" + url);
                        if (videoPlayer != null) {
                            videoPlayer.setErrorVisible(true);
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        prepared = true;

                        if (videoPlayer != null) {
                            videoPlayer.setErrorVisible(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils2.log("***** onQuitFullscreen **** " + objects[0]);
                        LogUtils2.log("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                        EventBus.getDefault().post(new ChatFilterEvent());
                    }
                })
                .setLockClickListener((view, lock) -> onLockClick(view, lock))
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> onPlayProgress(progress, secProgress, currentPosition, duration));
        // The options are applied to the inline player; its fullscreen and back buttons get their
        // listeners only after build.
        builder.build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));

        videoPlayer.getBackButton().setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Every dialog receives the same socket; the two interaction dialogs also get create() called
     * now.
     */
    private void initDialogs() {
        interactionDialog = new InteractionDialog(this);
        interactionDialog.setSocket(mSocket);
        interactionDialog.create();
        interactionLandDialog = new InteractionLandDialog(this);
        interactionLandDialog.setSocket(mSocket);
        interactionLandDialog.create();


        answerDialog = new AnswerDialog(this);
        answerDialog.setSocket(mSocket);
        answerLandDialog = new AnswerLandDialog(this);
        answerLandDialog.setSocket(mSocket);

        resourceDialog = new ResourceDialog(this);
        resourceDialog.setSocket(mSocket);
        resourceDialog.setCourseId(courseId);

        outlineDialog = new OutlineDialog(this);
        outlineDialog.setSocket(mSocket);

        textbookDialog = new TextbookDialog(this, courseId);
        textbookLandDialog = new TextbookLandDialog(this, courseId);

    }

    /**
     * Connects, then registers handlers; EVENT_CONNECT calls loginSocket each time it fires, while
     * the disconnect and error handlers do nothing.
     */
    private void connectSocket() {
        mSocket.connect();
        mSocket.on(Socket.EVENT_CONNECT, args -> loginSocket(args))
                .on(Socket.EVENT_DISCONNECT, args -> {

                }).on("error", args1 -> {

        });
    }

    /**
     * Locking stops orientation from following the device and unlocking lets it follow again.
     */
    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other apps started by a share are handed to the share SDK's handler.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait; if the full-window player was showing, GSYVideoManager
        // leaves it and the press is consumed, otherwise the activity closes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Does nothing once the activity is no longer alive. When the target tab is not selected, the
     * slot whose int tag equals targetTab starts or stops blinking, and an animator that is
     * already running is not restarted. This class sets int tags only on slots 0 and 1, with
     * values 1 to 3. In full screen the player's icons get the same signal.
     */
    @Subscribe
    public void onBlinkAnim(BlinkAnimEvent event) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        if (selectedTab != event.targetTab) {
            FOR:
            for (ImageView tabIv : tabIvs) {
                if (Integer.valueOf(event.targetTab).equals(tabIv.getTag())) {
                    if (event.isStart) {
                        if (tabIv.getTag(R.id.view_tag) == null) {
                            tabIv.setTag(R.id.view_tag, AnimUtils.createBlinkAnimator(tabIv));
                        } else {
                            if (!((ObjectAnimator) tabIv.getTag(R.id.view_tag)).isStarted()) {
                                ((ObjectAnimator) tabIv.getTag(R.id.view_tag)).start();
                            }
                        }
                    } else {
                        if (tabIv.getTag(R.id.view_tag) != null) {
                            ((ObjectAnimator) tabIv.getTag(R.id.view_tag)).end();
                        }
                    }
                    break FOR;
                }
            }
        }

        if (videoPlayer.getIsFullScreen()) {
            videoPlayer.toggleIconAnimation(event.targetTab, event.isStart);
        }
    }

    /**
     * After payment the buy status is reloaded and the textbook dialog for the current orientation
     * is closed.
     */
    @Subscribe
    public void onBuyEvent(PaySuccessEvent event) {
        loadBuyStatus();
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

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only once playback is prepared and the screen is not paused.
        if (prepared && !paused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        // With system auto-rotate off, OrientationUtils is limited to landscape rotation.
        boolean autoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        orientationUtils.setOnlyRotateLand(!autoRotateOn);
    }

    /**
     * Order matters: chatDialog leaves EventBus, the orientation listener is released, and the
     * socket is disconnected with all its listeners removed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (chatDialog != null) {
            EventBus.getDefault().unregister(chatDialog);
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        mSocket.disconnect();
        mSocket.off();
        super.onDestroy();

        if (CourseDetailData.sLiveIntro != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("课程名称", CourseDetailData.sLiveIntro.name);
            params.put("课程ID", CourseDetailData.sLiveIntro.id);
            // Minutes to two places, floored: 754000 ms is 12.566 minutes, reported as 12.56.
            params.put("看课时长", Math.floor((System.currentTimeMillis() - startTime) / 1000f / 60 * 100) / 100);
            EventTracker.trackDuration(false, TrackEvent.JRZBKC, params);
        }

        for (BaseStateView presenter : presenters) {
            if (presenter != null) {
                presenter.destroy();
            }
        }
        // Nulling the array makes a pending initPresenters and any later login reply skip
        // presenter creation.
        presenters = null;
        // Static live data is cleared so the next screen starts empty.
        CourseDetailData.clearLive();
        EventBus.getDefault().unregister(this);

        if (timer != null) {
            timer.stop();
        }
        EventBus.getDefault().post(new BackMainActivityEvent(true));
    }

    /**
     * A cancel event only dismisses the dialog. Otherwise the id is stored, the dialog is created
     * lazily and shown, 100 percent dismisses it, and other values update progress, percent and
     * sizes; total is set only when nonzero so a zero does not overwrite a known size.
     */
    @Subscribe
    public void onDownloadFileEvent(DownloadFileEvent event) {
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
            downloadDialog.setCancelListener(v -> onCancelDownloadClick(v));
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        if (event.percent == 100) {
            downloadDialog.dismiss();
        } else {
            downloadDialog.setProgress(event.percent);
            downloadDialog.setPercent(event.percent);
            downloadDialog.setCurrentSize(event.bytes);
            if (event.total != 0) {
                downloadDialog.setTotalSize(event.total);
            }
            downloadDialog.setCurrentSize(event.bytes);
        }
    }

    /**
     * Filtered by courseId so instances for other courses ignore it. pos 0 is outline, 1
     * resources, 2 the answer dialog (only while a question is active), 3 interaction, 4 chat and
     * 5 the textbook for the current orientation; other values do nothing.
     */
    @Subscribe
    public void onLandDialogEvent(LandscapeDialogEvent event) {
        if (courseId.equals(event.courseId)) {
            switch (event.pos) {
                case 0:
                    outlineDialog.displayOutline();
                    EventBus.getDefault().post(new BlinkAnimEvent(2, false));
                    break;
                case 1:
                    resourceDialog.show();
                    break;
                case 2:
                    if (!questionActive.get()) {
                        ToastUtils.showShort(R.string.answer_prompt);
                        return;
                    }
                    answerLandDialog.show();
                    EventBus.getDefault().post(new BlinkAnimEvent(4, false));
                    break;
                case 3:
                    interactionLandDialog.show();
                    break;
                case 4:
                    chatDialog.showChat();
                    EventBus.getDefault().post(new BlinkAnimEvent(1, false));
                    break;
                case 5:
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
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Releases whichever player is visible; onResume restarts playback only for owners.
        getActiveVideoPlayer().release();
        super.onPause();
        // The flag stops onConfigurationChanged from forwarding to the released player.
        paused = true;

        // The last playback position is reported each time the screen pauses.
        reportWatchTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only after course info has loaded and ownership is confirmed.
        if (CourseDetailData.sLiveIntro != null) {
            if (isBought) {
                getActiveVideoPlayer().startPlayWithNetCheck();
            }
        }
        paused = false;
    }

    @Subscribe
    public void onSwitchTabEvent(SwitchChatInput event) {
        // Fires only in input mode; selectTab(0) matches none of the compared ids and returns the
        // bar to tab mode.
        if (chatInput.getVisibility() == View.VISIBLE) {
            selectTab(0);
        }
    }

    /**
     * ASYNC makes EventBus run this on a background thread, off both the timer thread and the main
     * thread; only this course with flag 1 triggers a report.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTimerEvent(TimerEvent event) {
        if (courseId.equals(event.courseId) && event.flag == 1) {
            reportCourseTime();
        }
    }

    @Override
    public void setStatusBarTextDark(boolean dark) {

    }

    @OnClick({R.id.send_iv, R.id.chat_tv, R.id.tab_iv1, R.id.tab_iv2, R.id.tab_iv3, R.id.tab_iv4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_iv3:
                // The answer dialog opens only while a question is active; its icon stops blinking
                // and BlinkAnimEvent 4 tells other subscribers.
                if (!questionActive.get()) {
                    ToastUtils.showShort(R.string.answer_prompt);
                    return;
                }
                ObjectAnimator animator4 = (ObjectAnimator) tabIvs[2].getTag(R.id.view_tag);
                if (animator4 != null) {
                    animator4.end();
                }
                answerDialog.show();
                EventBus.getDefault().post(new BlinkAnimEvent(4, false));
                break;
            case R.id.chat_tv:
                // A ban from the server keeps the input closed.
                if (chatBanned.get()) {
                    ToastUtils.showShort(R.string.chat_banned);
                    return;
                }
                selectTab(R.id.chat_tv);
                KeyboardUtils.showSoftInput(chatInput);
                break;
            case R.id.send_iv:
                try {
                    // Empty input sends nothing.
                    if (chatInput.getText().length() == 0) {
                        return;
                    }
                    ChatModel chatModel = new ChatModel();
                    chatModel.msg = chatInput.getText().toString();
                    String json = JsonUtils.toJson(chatModel);
                    JSONObject jsonObject = new JSONObject(json);
                    // Send stays disabled with the progress bar showing until an
                    // EnableChatSendEvent reaches updateSendIv; input is cleared and the keyboard
                    // hidden right away.
                    mSocket.emit("send message", jsonObject);
                    sendIv.setEnabled(false);
                    sendPb.setVisibility(View.VISIBLE);
                    chatInput.setText("");
                    KeyboardUtils.hideSoftInput(chatInput);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tab_iv1:
                ObjectAnimator animator = (ObjectAnimator) tabIvs[0].getTag(R.id.view_tag);
                if (animator != null) {
                    animator.end();
                }
                selectTab(R.id.tab_iv1);
                break;
            case R.id.tab_iv2:
                ObjectAnimator animator2 = (ObjectAnimator) tabIvs[1].getTag(R.id.view_tag);
                if (animator2 != null) {
                    animator2.end();
                }
                selectTab(R.id.tab_iv2);
                break;
            case R.id.tab_iv4:
                // Opens the interaction dialog, then selectOutlineTab resets both tab slots.
                interactionDialog.show();
                selectOutlineTab();
                break;
            default:
                break;
        }
    }

    /**
     * Share callbacks: success and error show toasts, start and cancel only log the target.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e(share_media.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.e(share_media.toString());
        }
    };


    @Subscribe
    @SuppressLint("StaticFieldLeak")
    public void openShare(ShareEvent event) {
        // Only where == 1 shares, and sLiveIntro must be loaded. The cover is loaded at 300 by 300
        // off the main thread, then a web share with course name, cover thumbnail and slogan opens
        // for the two listed targets; the progress bar covers the load and is hidden after
        // success, failure or cancel.
        if (event.where == 1) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... voids) {
                    return ImageUtil.loadBitmapFromUrl(CourseDetailData.sLiveIntro.coverImg, 300, 300);
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {

                    try {
                        UMImage image = new UMImage(LiveCourseDetailActivity.this, bitmap);
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        UMWeb web = new UMWeb("https://m.edu-share.example/m2/#/pages/demand-course-detail/" + courseId);//分享跳转的URL
                        web.setTitle(CourseDetailData.sLiveIntro.name);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(CourseDetailData.sLiveIntro.slogan);//描述
                        new ShareAction(LiveCourseDetailActivity.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .open();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPreExecute() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }.execute();
        }
    }


    /**
     * Heat of 10000 or more is shown in ten-thousands with two decimal places and a w suffix, so
     * 25000 shows the quotient 2.5 followed by w; smaller values are shown as they are, and a
     * division exception shows "0".
     */
    public void setHeat(long heat) {
        if (videoPlayer != null) {
            String num = null;
            if (heat >= 10000) {
                try {
                    num = NumberUtils.divide(String.valueOf(heat), "10000", 2) + "w";
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    num = "0";
                }
            } else {
                num = String.valueOf(heat);
            }
            videoPlayer.setOnlineNum(num);
        }
    }

    /**
     * Needs textbookDialog, which initDialogs creates in onCreate.
     */
    public void setIsHaveBook() {
        videoPlayer.setIsHaveBook(textbookDialog.hasBook());
    }

    @Subscribe
    public void syncFlowerEvent(SyncFlowerTimerEvent event) {
        // Actions other than 1 to 4 do nothing.
        switch (event.action) {
            case 1:
                // who == 1 comes from the portrait dialog and starts the same cooldown in the
                // landscape one, any other value the other way round. Actions 1 to 4 are hello,
                // know, unknow and flower.
                if (event.who == 1) {
                    interactionLandDialog.startHelloTimer();
                } else {
                    interactionDialog.startHelloTimer();
                }
                break;
            case 2:
                if (event.who == 1) {
                    interactionLandDialog.startKnowTimer();
                } else {
                    interactionDialog.startKnowTimer();
                }
                break;
            case 3:
                if (event.who == 1) {
                    interactionLandDialog.startUnknowTimer();
                } else {
                    interactionDialog.startUnknowTimer();
                }
                break;
            case 4:
                if (event.who == 1) {
                    interactionLandDialog.startFlowerTimer();
                } else {
                    interactionDialog.startFlowerTimer();
                }
                break;
        }
    }

    @Subscribe
    public void updateSendIv(EnableChatSendEvent event) {
        // Re-enables sending after the event from the chat side and hides the send progress bar.
        sendIv.setEnabled(true);
        sendPb.setVisibility(View.GONE);
    }
}
