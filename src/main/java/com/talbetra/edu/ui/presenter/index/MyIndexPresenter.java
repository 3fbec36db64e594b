/*
 * Drives the personal-center screen. createView inflates the layout, binds the views, sets up the
 * horizontal watch-history list, the status-bar fade and the find-course dialog, and registers
 * with EventBus; destroy undoes the registration. Each onShow checks the stored token on the
 * server, then either refreshes the profile and counters or shows the logged-out state. Login
 * state lives in static EduApp fields shared with the rest of the app. LoginEvent posts reset
 * those fields and the views, including the ones this class sends itself after a rejected token, a
 * failed detail fetch or a logout. Most clicks go through one handler that sends logged-out users
 * to the login page first.
 */
package com.talbetra.edu.ui.presenter.index;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.listener.IRespListener;
import com.google.android.flexbox.FlexboxLayout;
import com.tencent.bugly.beta.Beta;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.UpdateUserInfoEvent;
import com.talbetra.edu.model.BaseModel;
import com.talbetra.edu.model.CheckToken;
import com.talbetra.edu.model.ExitModel;
import com.talbetra.edu.model.MineIndex;
import com.talbetra.edu.model.UserInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.personal.AboutActivity;
import com.talbetra.edu.ui.activities.personal.AddressActivity;
import com.talbetra.edu.ui.activities.personal.AfterSaleServiceActivity;
import com.talbetra.edu.ui.activities.personal.CouponActivity;
import com.talbetra.edu.ui.activities.personal.EditUserinfoActivity;
import com.talbetra.edu.ui.activities.personal.ExchangeCouponActivity;
import com.talbetra.edu.ui.activities.personal.FeedbackActivity;
import com.talbetra.edu.ui.activities.personal.MineCollectionActivity;
import com.talbetra.edu.ui.activities.personal.MineCourseActivity;
import com.talbetra.edu.ui.activities.personal.MineHandoutActivity;
import com.talbetra.edu.ui.activities.personal.MineHomeworkActivity;
import com.talbetra.edu.ui.activities.personal.MineMessageActivity;
import com.talbetra.edu.ui.activities.personal.MineQuestionActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;
import com.talbetra.edu.ui.activities.personal.SignInActivity;
import com.talbetra.edu.ui.activities.personal.WatchHistoryActivity2;
import com.talbetra.edu.ui.activities.shop.CartActivity;
import com.talbetra.edu.ui.activities.shop.OrderFormActivty;
import com.talbetra.edu.ui.dialog.FindCourseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import app.state.BaseStateView;
import app.model.TrackEvent;
import app.net.ReqResultListener;
import app.course.adapter.WatchHistoryAdapter;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.NumberUtils;
import app.image.PrefUtils;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:我的
 */
public class MyIndexPresenter extends BaseStateView {

    @BindView(R.id.my_coupon)
    public LinearLayout myCoupon;
    @BindView(R.id.avatar)
    public CircleImageView avatar;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.watch_history)
    public FlexboxLayout watchHistory;
    @BindView(R.id.watch_history_list)
    public RecyclerView watchHistoryList;
    @BindView(R.id.handout_count)
    public TextView handoutCount;
    @BindView(R.id.course_count)
    public TextView courseCount;
    @BindView(R.id.exit_btn)
    public TextView exitBtn;
    @BindView(R.id.coupon_count)
    public TextView couponCount;
    @BindView(R.id.sign_in)
    public FlexboxLayout signIn;
    @BindView(R.id.about)
    public LinearLayout about;
    /**
     * Strip across the top whose height is set to the system status bar height in createView. Its
     * alpha follows the scroll offset in updateStatusBarAlpha.
     */
    @BindView(R.id.status_bar)
    public View statusBar;
    /**
     * Header image whose measured height sets the scroll distance over which the status bar fades
     * in. It is also the target of the five-tap gesture.
     */
    @BindView(R.id.top_bg)
    public ImageView topBg;
    @BindView(R.id.find_course)
    public TextView findCourse;

    /**
     * Obtained once in the constructor and used only by the five-tap gesture on the header image.
     */
    private ClipboardManager clipboardManager;
    /**
     * Created at most once per presenter because of the null check in createView, and reused for
     * every find-course click.
     */
    private FindCourseDialog findCourseDialog;

    /**
     * Set after the cached EduApp.sUser has been drawn once, so later onShow calls skip redrawing
     * it. A fresh fetch through fetchUserInfo still calls showUserInfo every time.
     */
    private boolean userInfoLoaded;


    @BindView(R.id.mine_handout)
    public LinearLayout mineHandout;
    @BindView(R.id.mine_course)
    public LinearLayout mineCourse;
    @BindView(R.id.mine_cart)
    public FlexboxLayout mineCart;
    @BindView(R.id.finish_order)
    public LinearLayout finishOrder;
    @BindView(R.id.order_list)
    public FlexboxLayout orderList;
    @BindView(R.id.pending_payment)
    public LinearLayout pendingPayment;
    @BindView(R.id.mine_address)
    public FlexboxLayout mineAddress;
    @BindView(R.id.mine_message)
    public FlexboxLayout mineMessage;
    @BindView(R.id.mine_question)
    public FlexboxLayout mineQuestion;
    @BindView(R.id.mine_collection)
    public FlexboxLayout mineCollection;
    @BindView(R.id.mine_homework)
    public FlexboxLayout mineHomework;
    @BindView(R.id.mine_panel)
    public ConstraintLayout minePanel;

    /**
     * Time of the last counted header tap, or 0 when no tap sequence is in progress.
     */
    private long lastTapTime;
    /**
     * Number of header taps counted in the current sequence. It returns to 0 after a copy or after
     * a gap of more than 800 ms.
     */
    private int tapCount;

    /**
     * Only fetches the clipboard service. All views are bound later in createView, so no bound
     * field may be touched before that call.
     */
    public MyIndexPresenter(Context context) {
        super(context);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View createView(ViewGroup parent) {

        // Inflated with attachToRoot false and then added to the parent by hand, so the returned
        // view is the inflated root itself rather than the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_mine, parent, false);

        parent.addView(view);
        // Must run before any bound field is used below. The unbinder kept here is what the base
        // class can later use to release the bindings.
        unbinder = ButterKnife.bind(this, view);

        // FrameLayout params give the strip full width and exactly the status bar height, which
        // assumes its parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , NumberUtils.getStatusBarHeight(context));

        statusBar.setLayoutParams(params);
        // Starts fully transparent to match a scroll offset of 0.
        statusBar.setAlpha(0f);

        // gap before every history item except the first
        watchHistoryList.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Ten density-independent pixels converted once into pixels for the current screen.
            private int spacing = NumberUtils.dp2px(context, 10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                          @NonNull RecyclerView.State state) {
                // Position 0 gets no offset. For example, three items give offsets of 0, spacing
                // and spacing on their left edges, so gaps appear only between items.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = spacing;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The history list scrolls sideways, which is why the decoration above pads the left edge
        // rather than the top.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        watchHistoryList.setLayoutManager(layoutManager);

        // The About row has its own listener and is absent from the @OnClick list, so it opens
        // without the login check in onViewClicked.
        about.setOnClickListener(view1 -> openAboutPage(view1));

        // The cast chooses the NestedScrollView listener type. Every scroll change recomputes the
        // status-bar alpha.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateStatusBarAlpha(v, scrollX,
                scrollY, oldScrollX, oldScrollY));

        if (findCourseDialog == null) {
            findCourseDialog = new FindCourseDialog(context);
            // On dismissal the find-course entry may be hidden, depending on the stored
            // preference.
            findCourseDialog.setOnDismissListener(dialog -> onFindCourseDialogDismissed(dialog));
        }

        // EventBus rejects registering the same subscriber twice. createView therefore must not
        // run again on this instance without destroy in between.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void destroy() {
        // Unregisters before the base cleanup, so no LoginEvent or UpdateUserInfoEvent reaches
        // this presenter after its views are released.
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Asynchronous. A rejected token later posts a logout event, which can override the state
        // this method sets below.
        checkToken();
        // Asks the upgrade library to check for a new version each time the screen is shown. The
        // two false flags are passed through unchanged.
        Beta.checkUpgrade(false, false);

        // An empty token means logged out. The nickname becomes the login prompt and both history
        // views and the exit button are hidden.
        if (TextUtils.isEmpty(EduApp.sToken)) {
            nickname.setText("请登录");
            watchHistory.setVisibility(View.GONE);
            watchHistoryList.setVisibility(View.GONE);
            exitBtn.setVisibility(View.GONE);
        } else {
            // With a token present, data is loaded only if EduApp.isLogin also agrees. The exit
            // button is shown whenever a token exists.
            if (EduApp.isLogin()) {
                loadUserData();
            }
            exitBtn.setVisibility(View.VISIBLE);
        }

        // The find-course entry shows only for logged-in users while the preference is still at
        // its default of 0. Once it reads 1, the entry stays hidden.
        if (EduApp.isLogin() && (int) PrefUtils.get(context, "pref_find_course", 0) == 0) {
            findCourse.setVisibility(View.VISIBLE);
        } else {
            findCourse.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void handleUpdateUserInfo(UpdateUserInfoEvent event) {
        // Always fetches details from the server rather than using the cached EduApp.sUser, so
        // edits made elsewhere show up here.
        fetchUserInfo();
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // A value of 1 means a login just happened. Any other value, including the 2 this class
        // posts itself, is handled as a logout.
        if (event.login == 1) {
            loadUserData();
            // Registers the device token for the newly logged-in user as a JSON POST. No response
            // listener is attached, so the result is ignored.
            Request.Builder.create("messageNotice/add")
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("userId", EduApp.sUserId)
                .addParam("deviceToken", EduApp.sDevToken)
                .addParam("express", 1)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .post();
        } else {
            // Clears the shared static login fields and their stored copies, then resets every
            // counter and view to the logged-out look. EduApp.sUser is nulled last, so the next
            // login fetches details again.
            EduApp.sToken = "";
            EduApp.sUserId = "";
            PrefUtils.remove(context, "pref_user_id");
            PrefUtils.remove(context, "pref_token");
            PrefUtils.remove(context, "pref_nickname");
            PrefUtils.remove(context, "receive_coupon_show");
            handoutCount.setText("0");
            courseCount.setText("0");
            couponCount.setText("0");
            watchHistory.setVisibility(View.GONE);
            watchHistoryList.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.ic_zhanwei);
            exitBtn.setVisibility(View.GONE);
            nickname.setText("请登录");
            EduApp.sUser = null;
        }
    }

    @OnClick({R.id.mine_service,
        R.id.mine_message,
        R.id.mine_address,
        R.id.find_course,
        R.id.pending_payment,
        R.id.pending_ship_order,
        R.id.mine_question,
        R.id.after_sale,
        R.id.pending_receipt_order,
        R.id.watch_history,
        R.id.finish_order,
        R.id.order_list,
        R.id.sign_in,
        R.id.exchange_coupon,
        R.id.feedback_fbl,
        R.id.my_coupon,
        R.id.mine_collection,
        R.id.mine_cart,
        R.id.mine_homework,
        R.id.top_bg,
        R.id.exit_btn,
        R.id.mine_course,
        R.id.avatar,
        R.id.nickname,
        R.id.mine_handout})
    public void onViewClicked(View view) {
        // Runs before the switch, so every id in the list, the exit button included, opens the
        // login page instead while logged out.
        if (!EduApp.isLogin()) {
            LoginAndRegActivity.skip(context);
            return;
        }
        // The orders page is opened with a tabIndex extra chosen by the row: order_list 0,
        // pending_payment 1, pending_ship_order 2, pending_receipt_order 3, finish_order 4.
        switch (view.getId()) {
            case R.id.my_coupon:
                Intent couponIntent = new Intent(context, CouponActivity.class);
                context.startActivity(couponIntent);
                break;
            case R.id.mine_cart:
                Intent cartIntent = new Intent(context, CartActivity.class);
                context.startActivity(cartIntent);
                break;
            case R.id.mine_collection:
                EventTracker.track(TrackEvent.DJWDSC, null);
                Intent collectionIntent = new Intent(context, MineCollectionActivity.class);
                context.startActivity(collectionIntent);
                break;
            case R.id.exit_btn:
                logout();
                break;
            case R.id.order_list:
                Intent orderListIntent = new Intent(context, OrderFormActivty.class);
                orderListIntent.putExtra("tabIndex", 0);
                context.startActivity(orderListIntent);
                break;
            case R.id.finish_order:
                Intent orderFormActivty = new Intent(context, OrderFormActivty.class);
                orderFormActivty.putExtra("tabIndex", 4);
                context.startActivity(orderFormActivty);
                EventTracker.track(TrackEvent.DJYWC, null);
                break;
            case R.id.top_bg:
                // five taps, each within 800 ms of the last, copy the login ids to the clipboard
                if (EduApp.isLogin()) {
                    long currentTime = System.currentTimeMillis();
                    // A gap longer than 800 ms resets the count, and that tap itself is not
                    // counted. For example, taps at 0, 500 and 1400 ms leave the count at 0 after
                    // the third tap, and the next tap starts again at 1.
                    if (lastTapTime != 0 && currentTime - lastTapTime > 800) {
                        tapCount = 0;
                        lastTapTime = 0;
                        return;
                    }
                    // The very first tap (lastTapTime 0) always counts. Taps at 0, 500, 1000, 1500
                    // and 2000 ms bring the count to 5 on the last one and trigger the copy.
                    lastTapTime = currentTime;
                    tapCount++;
                    // Both counters are cleared before the copy, so another five taps are needed
                    // for the next copy.
                    if (tapCount >= 5) {
                        tapCount = 0;
                        lastTapTime = 0;
                        ClipData clipData = ClipData.newPlainText("token", "guid: " + EduApp.sUserId + "\n" +
                                "token: " + EduApp.sToken + "\n umToken: " + EduApp.sDevToken);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showShort(R.string.copy_token);
                    }
                }
                break;
            case R.id.watch_history:
                EventTracker.track(TrackEvent.DJGKLS, null);
                Intent historyIntent = new Intent(context, WatchHistoryActivity2.class);
                context.startActivity(historyIntent);
                break;
            case R.id.mine_course:
                Intent courseIntent = new Intent(context, MineCourseActivity.class);
                context.startActivity(courseIntent);
                break;
            case R.id.mine_handout:
                Intent handoutIntent = new Intent(context, MineHandoutActivity.class);
                context.startActivity(handoutIntent);
                break;
            case R.id.avatar:
            case R.id.nickname:
                Intent intent = new Intent(context, EditUserinfoActivity.class);
                // Passes EduApp.sUser exactly as it stands at click time. The profile editor
                // receives whatever has been fetched so far.
                intent.putExtra("userinfo_key", EduApp.sUser);
                context.startActivity(intent);
                EventTracker.track(TrackEvent.DJGRTX, null);
                break;
            case R.id.mine_address:
                EventTracker.track(TrackEvent.DJWDSHDZ, null);
                intent = new Intent(context, AddressActivity.class);
                context.startActivity(intent);
                break;
            case R.id.mine_question:
                Intent questionIntent = new Intent(context, MineQuestionActivity.class);
                context.startActivity(questionIntent);
                break;
            case R.id.mine_message:
                EventTracker.track(TrackEvent.DJWDXX, null);
                intent = new Intent(context, MineMessageActivity.class);
                context.startActivity(intent);
                break;
            case R.id.mine_homework:
                EventTracker.track(TrackEvent.DJWDZY, null);
                Intent homeworkIntent = new Intent(context, MineHomeworkActivity.class);
                context.startActivity(homeworkIntent);
                break;
            case R.id.pending_ship_order:
                intent = new Intent(context, OrderFormActivty.class);
                intent.putExtra("tabIndex", 2);
                context.startActivity(intent);
                EventTracker.track(TrackEvent.DJDFH, null);
                break;
            case R.id.pending_payment:
                intent = new Intent(context, OrderFormActivty.class);
                intent.putExtra("tabIndex", 1);
                context.startActivity(intent);
                EventTracker.track(TrackEvent.DJDFK, null);
                break;
            case R.id.pending_receipt_order:
                intent = new Intent(context, OrderFormActivty.class);
                intent.putExtra("tabIndex", 3);
                context.startActivity(intent);
                EventTracker.track(TrackEvent.DJDSH, null);
                break;
            case R.id.after_sale:
                intent = new Intent(context, AfterSaleServiceActivity.class);
                context.startActivity(intent);
                break;
            case R.id.find_course:
                // Uses the dialog created in createView, which therefore has to have run before
                // any click arrives.
                findCourseDialog.show();
                EventTracker.track(TrackEvent.DJKCZH, null);
                break;
            case R.id.sign_in:
                EventTracker.track(TrackEvent.DJQD_09, null);
                Intent signInIntent = new Intent(context, SignInActivity.class);
                context.startActivity(signInIntent);
                break;
            case R.id.exchange_coupon:
                Intent exchangeIntent = new Intent(context, ExchangeCouponActivity.class);
                context.startActivity(exchangeIntent);
                break;
            case R.id.feedback_fbl:
                EventTracker.track(TrackEvent.DJYJFK, null);
                Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
                context.startActivity(feedbackIntent);
                break;
            case R.id.mine_service:
                EventTracker.track(TrackEvent.DJZXKF, null);
                Intent serverIntent = new Intent(context, ServerActivity.class);
                context.startActivity(serverIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while logged out. Failures and errors are ignored, so only an explicit negative
     * answer from the server ends the session.
     */
    public void checkToken() {
        if (EduApp.isLogin()) {
            Request.Builder.create("userinfo/v1/checktoken")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("token", EduApp.sToken)
                .setActivity((BaseActivity) context)
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CheckToken checkToken = new Gson().fromJson(response,
                                    CheckToken.class);
                            // A logout is posted only when the server reports code 0 with data
                            // false. Any other code leaves the session untouched.
                            if (checkToken.code == 0) {
                                if (!checkToken.data) {
                                    //重新登录
                                    EventBus.getDefault().post(new LoginEvent
                                            (2));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Unparsable responses are only printed, so a malformed reply never
                            // logs the user out.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }

                    @Override
                    public void onError(Exception ex, String message) {

                    }
                })
                .get();
        }
    }

    /**
     * Without cached details, a server fetch fills and draws them. With cached details, they are
     * drawn only on the first call. Counters and history are refreshed on every call either way.
     */
    private void loadUserData() {
        if (EduApp.sUser == null) {
            fetchUserInfo();
        } else {
            if (!userInfoLoaded) {
                showUserInfo();
                userInfoLoaded = true;
            }
        }
        // Not dependent on the user-details request, so both requests can be in flight at once.
        fetchMineIndex();
    }

    private void fetchUserInfo() {
        Request.Builder.create("userinfo/v1/details")
            .client(RConcise.inst().rClient("talbetra"))
            .addParam("guid", EduApp.sUserId)
            .setActivity((BaseActivity) context)
            .respStrListener(new ReqResultListener() {
                @Override
                public void onSuccess(String t) {
                    try {
                        UserInfo userInfo = new Gson().fromJson(t, UserInfo.class);
                        // Code 0 caches the details globally, draws them and refreshes the
                        // tracker's user data. Any other code is handled as an expired session.
                        if (userInfo.code == 0) {
                            EduApp.sUser = userInfo.data;
                            showUserInfo();
                            EventTracker.updateUser(context.getApplicationContext());
                        } else {
                            // This presenter is itself subscribed, so posting this event already
                            // runs its own logout branch in loginEvent. The lines below then clear
                            // the same state directly and add a re-login toast.
                            EventBus.getDefault().post(new LoginEvent(2));
                            EduApp.sToken = "";
                            EduApp.sUserId = "";
                            PrefUtils.remove(context, "pref_user_id");
                            PrefUtils.remove(context, "pref_token");
                            PrefUtils.remove(context, "pref_nickname");
                            handoutCount.setText("0");
                            courseCount.setText("0");
                            couponCount.setText("0");
                            watchHistory.setVisibility(View.GONE);
                            watchHistoryList.setVisibility(View.GONE);
                            avatar.setImageResource(R.drawable.ic_zhanwei);
                            exitBtn.setVisibility(View.GONE);
                            nickname.setText("请登录");
                            ToastUtils.showShort("请重新登录");
                        }

                    } catch (JsonSyntaxException e) {
                        // Only JSON syntax errors are caught here. They produce a data-error toast
                        // and leave the current views unchanged.
                        ToastUtils.showShort(R.string.prompt_error_data);
                        e.printStackTrace();
                    }
                }
            })
            .get();
    }

    private void showUserInfo() {
        // The context must be a MainActivity because of this cast. Drawing is skipped once that
        // activity is finishing or destroyed, so no image load targets a dead screen.
        if (((MainActivity) context).isFinishing() || ((MainActivity) context).isDestroyed()) {
            return;
        }

        ImageUtil.loadImageWithPlaceholder(context, avatar,
                EduApp.sUser.image, R.drawable.ic_zhanwei);
        // An empty or null nickname shows the set-nickname prompt and is not saved. A real
        // nickname is shown and also stored in preferences.
        if (TextUtils.isEmpty(EduApp.sUser.nickname))
            nickname.setText("设置昵称");
        else {
            nickname.setText(EduApp.sUser.nickname);
            PrefUtils.put(context, "pref_nickname", EduApp.sUser.nickname);
        }
    }

    private void fetchMineIndex() {
        Request.Builder.create("shopUser/findByUserIdHandoutCourseCouponView")
            .client(RConcise.inst().rClient("talbetra"))
            .setActivity((BaseActivity) context)
            .respStrListener(new ReqResultListener() {
                @Override
                public void onSuccess(String str) {
                    try {
                        MineIndex mineIndex = new Gson().fromJson(str, MineIndex.class);
                        // A null result from parsing leaves the screen untouched.
                        if (mineIndex == null)
                            return;
                        // handoutCount is null once the views have been unbound. A reply that
                        // arrives after that returns before touching any view.
                        if (handoutCount == null)
                            return;
                        handoutCount.setText(String.valueOf(mineIndex.handout_count));
                        courseCount.setText(String.valueOf(mineIndex.course_count));
                        couponCount.setText(String.valueOf(mineIndex.coupon_count));
                        // Both history views are hidden when the list is null or empty and shown
                        // otherwise.
                        if (mineIndex.course_his == null || mineIndex.course_his.size() == 0) {
                            watchHistory.setVisibility(View.GONE);
                            watchHistoryList.setVisibility(View.GONE);
                        } else {
                            watchHistory.setVisibility(View.VISIBLE);
                            watchHistoryList.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every successful reply, even for a null or
                        // empty list.
                        WatchHistoryAdapter historyAdapter = new WatchHistoryAdapter(mineIndex.course_his);
                        watchHistoryList.setAdapter(historyAdapter);
                    } catch (JsonSyntaxException e) {
                        ToastUtils.showShort(R.string.prompt_error_data);
                        e.printStackTrace();
                    }
                }
            })
            .get();
    }

    private void logout() {
        // Builds the body {"variables": {"guid": <user id>}} for the GraphQL client. The request
        // name below is passed through as given.
        JsonObject params = new JsonObject();
        params.addProperty("guid", EduApp.sUserId);
        JsonObject variables = new JsonObject();
        variables.add("variables", params);
        Request.Builder.create("df23e17ae17bf431d990d4ec24f48b78")
            .client(RConcise.inst().rClient("talbetra_graphql"))
            .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
            .addParams(variables)
            .setActivity((BaseActivity) context)
            .respStrListener(new ReqResultListener() {
                @Override
                public void onSuccess(String str) {
                    // JsonUtils.fromJson is used here instead of Gson, and its null result is
                    // handled with a data-error toast.
                    ExitModel model = JsonUtils.fromJson(str, ExitModel.class);
                    if (model == null) {
                        ToastUtils.showShort(R.string.prompt_error_data);
                        return;
                    }
                    // A missing data or loginOut part counts as a server error and is reported
                    // through the model's own showError.
                    BaseModel.Common common = model.data == null ? null : model.data.loginOut;
                    if (common == null) {
                        model.showError();
                    } else {
                        // Only a successful logout posts the event. That event runs loginEvent
                        // here and clears the local state. A failed logout leaves the user logged
                        // in without any message.
                        if (common.isSuccess) {
                            EventBus.getDefault().post(new LoginEvent(2));
                        }
                    }
                }
            })
            .post();
    }

    private void openAboutPage(View view) {
        // Records the click with the tracker before opening the page.
        EventTracker.track(TrackEvent.DJGYWM, null);
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fades the status-bar strip in while the page scrolls over the header and keeps it opaque
     * beyond that point.
     */
    private void updateStatusBarAlpha(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        double step = 0.85;
        // The fade covers 85% of the header height. For example, a 400 px header gives a range of
        // 340 px.
        int range = (int) (topBg.getHeight() * step);
        // Alpha grows linearly with scroll. With the 340 px range above, a scroll of 170 px gives
        // alpha 0.5 and a scroll of 340 px gives 1.
        if (scrollY <= range) {
            statusBar.setAlpha((float) scrollY / range);
        } else if (statusBar.getAlpha() != 1f) {
            statusBar.setAlpha(1f);
        }
    }

    private void onFindCourseDialogDismissed(DialogInterface dialog) {
        // Reads the same preference that onShow checks. If it has become 1 by the time the dialog
        // closes, the entry is hidden at once instead of on the next onShow.
        if ((int) PrefUtils.get(context, "pref_find_course", 0) == 1) {
            findCourse.setVisibility(View.GONE);
        }
    }
}
