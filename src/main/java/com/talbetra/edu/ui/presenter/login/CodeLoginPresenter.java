/*
 * Logs a user in with a mobile number and an SMS code. It also sends a WeChat authorization
 * request and posts a SwitchLoginEvent. createView binds and configures the views and must run
 * before any other method. The phone number is shared with other presenters through the static
 * LoginAndRegActivity.sPhone: onEmpty saves it when it has exactly 11 characters, and onContent
 * writes it back into the field. A successful login stores the returned token and guid in EduApp
 * and in preferences, broadcasts a LoginEvent, opens ExamTypeActivity when recruitType is empty,
 * and finishes the hosting activity.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.SwitchLoginEvent;
import com.talbetra.edu.model.BaseModel;
import com.talbetra.edu.model.LoginByCodeModel;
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
 * The hosting context must be both a LoginAndRegActivity and a BaseActivity, because a login tap
 * casts it to each.
 */
public class CodeLoginPresenter extends BaseStateView implements CustomEdtText.PhoneProvider {

    @BindView(R.id.phone_edt)
    public CustomEdtText phoneEdt;
    @BindView(R.id.code_edt)
    public CustomEdtText codeEdt;
    @BindView(R.id.login_btn)
    public TextView loginBtn;
    @BindView(R.id.login_tv)
    public TextView loginTv;
    @BindView(R.id.protocol_tv)
    public TextView protocolTv;

    public CodeLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_code_login, container, false);
        // Only the state-view wrapper is added to the container and returned; the views are bound
        // from the inner layout.
        View stateView = addProgressView((ViewGroup) view, new int[]{0, 50});
        container.addView(stateView);
        unbinder = ButterKnife.bind(this, view);

        phoneEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        // The 11-character cap matches the exact length the watcher below requires, so the code
        // button is enabled only when the field is full.
        phoneEdt.setMaxLen(11);
        phoneEdt.setHint(R.string.phone_prompt);
        phoneEdt.setLabel(false, 0);
        phoneEdt.setAreaCodeVisible(true);

        codeEdt.setLabel(true, R.string.verify_code);
        codeEdt.setCodeButtonVisible(true);
        codeEdt.setMaxLen(6);
        codeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdt.setHint(R.string.code_prompt);
        // The code field is given this presenter as its PhoneProvider, so it reads the current
        // phone text through getPhone.
        codeEdt.setIGetPhone(this);
        codeEdt.setEnabled(false);
        codeEdt.hideEyes();
        codeEdt.setWhere(1);

        phoneEdt.setITextChange(new CustomEdtText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // With input capped at 11, lengths 0 to 10 keep the code button disabled, and only
                // the full 11 characters enable it.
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

        return stateView;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        String phone = phoneEdt.getText();
        // A number that is empty or not exactly 11 characters is not saved, so an earlier valid
        // sPhone survives. For example, a 10-digit entry leaves the previous value in place.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return;
        }
        LoginAndRegActivity.sPhone = phone;
    }

    @Override
    public void onContent() {
        super.onContent();

        // Fills the field from sPhone, which onEmpty here or another presenter may have set. An
        // empty value leaves the field as it is.
        if (!TextUtils.isEmpty(LoginAndRegActivity.sPhone)) {
            phoneEdt.setText(LoginAndRegActivity.sPhone);
        }
    }

    @Override
    public String getPhone() {
        return phoneEdt.getText();
    }

    /**
     * One handler serves five views and picks its action by view id; the binding class wires each
     * of those views to this method.
     */
    @OnClick({R.id.login_btn, R.id.wechat_iv, R.id.qq_iv, R.id.blog_iv, R.id.login_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String phone = phoneEdt.getText();
                String code = codeEdt.getText();

                // Only emptiness is checked, so a number shorter than 11 digits is still sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.phone_prompt);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.code_prompt);
                    return;
                }

                // Progress is shown and the button disabled until one of the three callbacks
                // resets both, which blocks a double submit.
                progressBar.setVisibility(View.VISIBLE);
                loginBtn.setEnabled(false);

                JsonObject jsonParams = new JsonObject();
                jsonParams.addProperty("mobile", phone);
                jsonParams.addProperty("smsCode", code);

                // The body has the shape {"variables": {"mobile", "smsCode"}}. Unlike the bind
                // request, no guid is sent.
                JsonObject jp = new JsonObject();
                jp.add("variables", jsonParams);

                Request.Builder.create("cf817d7a7b4451aaeff2e6ee422ae8c3")
                        .client(RConcise.inst().rClient("talbetra_graphql"))
                        .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                        .addParams(jp)
                        .setActivity((BaseActivity) context)
                        .respStrListener(new ReqResultListener() {
                            @Override
                            public void onSuccess(String response) {
                                loginBtn.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                LoginByCodeModel model = JsonUtils.fromJson(response, LoginByCodeModel.class);
                                // If the response cannot be parsed, the screen is already reset
                                // and nothing else happens.
                                if (model == null) {
                                    return;
                                }
                                // data and data.loginByCode may each be null, and either case goes
                                // to the model's showError without touching the session.
                                BaseModel.Common common = model.data == null ? null : model.data.loginByCode;
                                if (common == null) {
                                    model.showError();
                                } else {
                                    // The session lives both in EduApp's static fields and in
                                    // preferences under pref_token and pref_user_id.
                                    EduApp.sToken = common.token;
                                    EduApp.sUserId = common.guid;
                                    PrefUtils.put(context, "pref_token", EduApp.sToken);
                                    PrefUtils.put(context, "pref_user_id", EduApp.sUserId);
                                    EventBus.getDefault().post(new LoginEvent(1));
                                    ToastUtils.showShort(R.string.login_success_prompt);

                                    // A null or empty recruitType sends the user on to
                                    // ExamTypeActivity. The hosting activity is finished in both
                                    // cases.
                                    if (TextUtils.isEmpty(model.data.loginByCode.recruitType))
                                        context.startActivity(new Intent(context, ExamTypeActivity.class));
                                    ((LoginAndRegActivity) context).finish();
                                }
                            }

                            // Both error paths only reset the button and progress; reporting is
                            // left to the base ReqResultListener.
                            @Override
                            public void onError(Exception e, String s) {
                                loginBtn.setEnabled(true);
                                super.onError(e, s);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                loginBtn.setEnabled(true);
                                super.onFailure(code, msg);
                                progressBar.setVisibility(View.GONE);
                            }
                        }).post();
                break;
            case R.id.wechat_iv:
                // Builds a WeChat OpenSDK authorization request with scope snsapi_userinfo and
                // state "none", and sends it through the API object held by EduApp.sInst.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                EduApp.sInst.mWxApi.sendReq(req);
                break;
            case R.id.qq_iv:
                break;
            case R.id.blog_iv:
                break;
            case R.id.login_tv:
                // Posts SwitchLoginEvent(1) on the default EventBus; what then changes is up to
                // its subscribers.
                EventBus.getDefault().post(new SwitchLoginEvent(1));
                break;
        }
    }
}
