/*
 * Hosts the sign-in flow as five presenter pages stacked in one container, with one visible at a
 * time: 0 password login, 1 registration, 2 code login (the start page), 3 password reset and 4
 * phone binding. The switch text toggles between registration and login, and SwitchLoginEvent
 * posts on the EventBus move to the other pages. A LoginEvent with login 1 fetches the user's
 * details into EduApp, then finishes. Before finishing, it first opens ExamTypeActivity when the
 * user still has to choose an exam type.
 */
package com.talbetra.edu.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.listener.IRespListener;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.SwitchLoginEvent;
import com.talbetra.edu.model.UserInfo;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.presenter.login.BindPhonePresenter;
import com.talbetra.edu.ui.presenter.login.CodeLoginPresenter;
import com.talbetra.edu.ui.presenter.login.ForgetPwdPresenter;
import com.talbetra.edu.ui.presenter.login.LoginPresenter;
import com.talbetra.edu.ui.presenter.login.RegPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.image.EventTracker;
import app.model.TrackEvent;
import app.state.BaseStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginAndRegActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.switch_tv)
    public TextView switchTv;
    @BindView(R.id.container)
    public FrameLayout container;

    /**
     * Set when a SwitchLoginEvent opens the bind page.
     */
    public String tmpGuid;
    /**
     * Static, so the last valid 11-character phone outlives this activity instance.
     */
    public static String sPhone;

    private int currentPage;
    private View[] views;
    private BaseStateView[] presenters;

    /**
     * When the SDK flag is set, this screen is not opened here; getLoginToken is called instead.
     */
    public static void skip(Context context) {
        if (EduApp.sInst.sdkAvailable) {
            EduApp.sInst.getLoginToken(5000);
        }
        else {
            realSkip(context);
        }
    }

    public static void realSkip(Context context) {
        Intent to = new Intent(context, LoginAndRegActivity.class);
        // NEW_TASK lets callers pass a non-activity context.
        to.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(to);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_and_reg);
        super.onCreate(savedInstanceState);

        // Both arrays are indexed by page number; switchPage relies on presenters[i] owning
        // views[i].
        presenters = new BaseStateView[5];
        views = new View[5];

        presenters[0] = new LoginPresenter(this);
        views[0] = presenters[0].createView(container);
        presenters[1] = new RegPresenter(this);
        views[1] = presenters[1].createView(container);
        presenters[2] = new CodeLoginPresenter(this);
        views[2] = presenters[2].createView(container);
        presenters[3] = new ForgetPwdPresenter(this);
        views[3] = presenters[3].createView(container);
        presenters[4] =  new BindPhonePresenter(this);
        views[4] = presenters[4].createView(container);

        // The start page is chosen before the EventBus subscription begins.
        switchPage(2);

        EventBus.getDefault().register(this);

        EventTracker.track(TrackEvent.JRDLY, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenters != null) {
            for (BaseStateView presenter : presenters) {
                // There is no null check because onCreate creates all five presenters.
                presenter.destroy();
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.switch_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.switch_tv:
                // From any page but registration the switch goes to registration; from
                // registration it goes back to password login.
                if (currentPage != 1) {
                    switchPage(1);
                }
                else {
                    switchPage(0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPage == 4) { // 在绑定页不能点击返回按钮
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void onSwitchLoginEvent(SwitchLoginEvent event) {
        // Only a non-empty 11-character phone replaces sPhone; anything else keeps the previous
        // value.
        if (!TextUtils.isEmpty(event.phone) && event.phone.length() == 11) {
            sPhone = event.phone;
        }
        if (event.flag == 1) { // 密码登录
            switchPage(0);
        }
        else if (event.flag == 2) { // 验证码登录界面
            switchPage(2);
        }
        else if (event.flag == 3) { // 忘记密码
            switchPage(3);
        }
        else { // 绑定手机号
            // Any flag other than 1, 2 or 3 lands here, including 0.
            switchPage(4);
            tmpGuid = event.guid;
        }
    }

    @Subscribe
    public void backEvent(LoginEvent event) {
        // Other login values are ignored.
        if (event.login == 1) {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        // Fetches the user's details by EduApp.sUserId with a GET. Success, error and failure all
        // end in openNextPage.
        Request.Builder.create("userinfo/v1/details")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("guid", EduApp.sUserId)
                .setActivity(LoginAndRegActivity.this)
                .respStrListener(new IRespListener<String>() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            Gson g = new Gson();
                            UserInfo _userInfo = g.fromJson(resp, UserInfo.class);
                            // Only code 0 updates EduApp.sUser. An empty recruitType sets
                            // sIsChooseExam to 1, so openNextPage routes to exam choice.
                            if (_userInfo.code == 0) {
                                EduApp.sUser = _userInfo.data;
                                if (TextUtils.isEmpty(EduApp.sUser.recruitType)) {
                                    EduApp.sIsChooseExam = 1;
                                }
                                EventTracker.updateUser(LoginAndRegActivity.this.getApplicationContext());
                            }
                        }
                        catch (JsonSyntaxException e) {
                            // A malformed body is only logged; sIsChooseExam keeps its earlier
                            // value and the flow still moves on.
                            e.printStackTrace();
                        }
                        openNextPage();
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        openNextPage();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        openNextPage();
                    }
                }).get();

    }

    private void openNextPage() {
        // ExamTypeActivity is started without WHERE, so it runs in mode 0, where type and area are
        // both required and back is blocked. This activity finishes in every case.
        if (EduApp.sIsChooseExam == 1) {
            startActivity(new Intent(LoginAndRegActivity.this, ExamTypeActivity.class));
        }
        finish();
    }

    private void switchPage(int position) {
        currentPage = position;
        switchTv.setText(currentPage != 1 ? R.string.reg : R.string.login);
        // Each page currently on screen gets onEmpty first. Then the target becomes the only
        // visible view and gets onContent.
        for (int i = 0; i < views.length; i++) {
            if (views[i].isShown()) {
                presenters[i].onEmpty();
            }
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == currentPage ? View.VISIBLE : View.GONE);
                if (i == currentPage) {
                    presenters[i].onContent();
                }
            }
        }
        // On the bind page both controls are INVISIBLE, keeping their space but taking no taps,
        // which matches the blocked back press.
        switchTv.setVisibility(position == 4 ? View.INVISIBLE : View.VISIBLE);
        backIv.setVisibility(position == 4 ? View.INVISIBLE : View.VISIBLE);
    }
}
