/*
 * Binds a mobile number to an account. The user enters the number and an SMS code, and the pair is
 * posted together with the tmpGuid held by the hosting LoginAndRegActivity. createView must run
 * first, because it binds the views and configures both input fields. onContent then prefills the
 * number from the static LoginAndRegActivity.sPhone, which other presenters also use. On success
 * the returned token and guid become the session in EduApp and in preferences, a LoginEvent is
 * broadcast, and the hosting activity is finished.
 */
package com.talbetra.edu.ui.presenter.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.model.BaseModel;
import com.talbetra.edu.model.BindPhoneModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.CustomEdtText;

import com.google.gson.JsonObject;
import app.state.BaseStateView;
import app.image.PrefUtils;
import app.image.NumberUtils;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The hosting context must be both a LoginAndRegActivity and a BaseActivity, because a tap on the
 * register button casts it to each; any other context throws ClassCastException there.
 */
public class BindPhonePresenter extends BaseStateView implements CustomEdtText.PhoneProvider{

    @BindView(R.id.phone_edt)
    public CustomEdtText phoneEdt;
    @BindView(R.id.code_edt)
    public CustomEdtText codeEdt;
    @BindView(R.id.reg_btn)
    public TextView regBtn;
    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    public BindPhonePresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_bind_phone, container, false);
        // The inflated layout is wrapped in a state view that carries the progress indicator. The
        // wrapper, not the raw layout, is added to the container and returned, while the views are
        // still bound from the inner layout.
        View stateView = addProgressView((ViewGroup)view, new int[]{0, 50});
        unbinder = ButterKnife.bind(this, view);

        phoneEdt.setLabel(true, R.string.phone_hint);
        phoneEdt.setHint(R.string.phone_prompt);
        // Capping input at 11 characters makes 11 both the longest possible entry and the exact
        // length the text watcher below needs before it enables the code button.
        phoneEdt.setMaxLen(11);
        phoneEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdt.setLabel(true, R.string.verify_code);
        codeEdt.setCodeButtonVisible(true);
        codeEdt.setMaxLen(6);
        codeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdt.setHint(R.string.code_prompt);
        // The code field is given this presenter as its PhoneProvider, so it can read the typed
        // number through getPhone.
        codeEdt.setIGetPhone(this);
        codeEdt.setEnabled(false);
        codeEdt.hideEyes();
        codeEdt.setWhere(4);

        phoneEdt.setITextChange(new CustomEdtText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The code button is usable only at exactly 11 characters. Typing the 11th digit
                // enables it, and deleting one back to 10 disables it again.
                if (s.length() == 11) {
                    codeEdt.setCodeBtnEnable(true);
                } else {
                    codeEdt.setCodeBtnEnable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //协议
        protocolTv.setText(NumberUtils.buildProtocolSpan(context, context.getString(R.string.protocol)));
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        container.addView(stateView);
        return stateView;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onContent() {
        super.onContent();

        // Restores the number shared through the static LoginAndRegActivity.sPhone. When that
        // value is null or empty, the field keeps whatever it already holds.
        if (!TextUtils.isEmpty(LoginAndRegActivity.sPhone)) {
            phoneEdt.setText(LoginAndRegActivity.sPhone);
        }
    }

    @Override
    public String getPhone() {
        return phoneEdt.getText();
    }

    /**
     * Only emptiness is checked before sending, so the 11-character rule above gates the code
     * button but not this submit.
     */
    @OnClick(R.id.reg_btn)
    public void onViewClicked() {
        String phone = phoneEdt.getText();
        String code = codeEdt.getText();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.phone_prompt);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.code_prompt);
            return;
        }

        // Showing progress and disabling the button blocks a second submit while the request is
        // pending. Each of the three callbacks below resets both.
        progressBar.setVisibility(View.VISIBLE);
        regBtn.setEnabled(false);

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("mobile", phone);
        jsonParams.addProperty("guid", ((LoginAndRegActivity) context).tmpGuid);
        jsonParams.addProperty("smsCode", code);

        // The request body has the shape {"variables": {"mobile", "guid", "smsCode"}}.
        JsonObject jp = new JsonObject();
        jp.add("variables", jsonParams);

        // The JSON body is posted through the client registered as talbetra_graphql, and the same
        // hosting context is passed to setActivity.
        Request.Builder.create("c8f1b9dc0f31e8ae1a8f7b6525ebf697")
                .client(RConcise.inst().rClient("talbetra_graphql"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(jp)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        regBtn.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        BindPhoneModel model = JsonUtils.fromJson(response, BindPhoneModel.class);
                        // If the response cannot be parsed, the button and progress have already
                        // been reset, so the screen just becomes editable again with no message.
                        if (model == null) {
                            return;
                        }
                        // A missing data or data.bindMobile is reported through the model's own
                        // showError, and the session is left unchanged.
                        if (model.data == null || model.data.bindMobile == null) {
                            model.showError();
                        } else {
                            ToastUtils.showShort(R.string.login_success_prompt);
                            BaseModel.Common data = model.data.bindMobile;
                            // The session is kept twice: in EduApp's static fields for the running
                            // process, and in preferences under pref_token and pref_user_id.
                            EduApp.sToken = data.token;
                            EduApp.sUserId = data.guid;
                            PrefUtils.put(context, "pref_token", EduApp.sToken);
                            PrefUtils.put(context, "pref_user_id", EduApp.sUserId);
                            // Subscribers on the default EventBus are told of the login before the
                            // hosting activity is finished.
                            EventBus.getDefault().post(new LoginEvent(1));
                            // ExamTypeActivity is started only when EduApp.sIsChooseExam equals 1.
                            // The hosting activity is finished either way.
                            if (EduApp.sIsChooseExam == 1)
                                context.startActivity(new Intent(context, ExamTypeActivity.class));
                            ((LoginAndRegActivity) context).finish();
                        }
                    }

                    // Errors and failures only reset the button and progress here; reporting them
                    // is left to the base ReqResultListener.
                    @Override
                    public void onError(Exception e, String s) {
                        regBtn.setEnabled(true);
                        super.onError(e, s);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        progressBar.setVisibility(View.GONE);
                        regBtn.setEnabled(true);
                    }
                }).post();
    }
}
