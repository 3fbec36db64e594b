/*
 * Builds the registration screen with phone, SMS code and password fields and submits them.
 * createView configures the three CustomEdtText fields. The code field gets this presenter as its
 * PhoneProvider and can read the number through getPhone; its code button is enabled only while
 * the phone text is exactly 11 characters. A register tap tracks the phone, validates the input
 * and posts a JSON body. On success it tracks completion, stores token and user id in statics and
 * preferences, posts LoginEvent(1), opens ExamTypeActivity and finishes the host activity. On a
 * server error showRegErrors turns the first error's code into a reason and tracks it. onEmpty and
 * onContent share the phone through LoginAndRegActivity.sPhone, as LoginPresenter does.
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
import com.talbetra.edu.model.RegModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.CustomEdtText;

import com.google.gson.JsonObject;
import app.state.BaseStateView;
import app.image.PrefUtils;
import app.image.NumberUtils;
import app.image.EventTracker;
import app.image.JsonUtils;
import app.model.TrackEvent;
import app.net.ReqResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * PhoneProvider lets codeEdt ask for the current phone number without holding phoneEdt itself.
 */
public class RegPresenter extends BaseStateView implements CustomEdtText.PhoneProvider {

    @BindView(R.id.phone_edt)
    public CustomEdtText phoneEdt;
    @BindView(R.id.code_edt)
    public CustomEdtText codeEdt;
    @BindView(R.id.pwd_edt)
    public CustomEdtText pwdEdt;
    @BindView(R.id.reg_btn)
    public TextView      regBtn;
    @BindView(R.id.protocol_tv)
    public TextView      protocolTv;

    public RegPresenter(Context context) {
        super(context);
    }

    /**
     * Called before validation, so the raw text is tracked even when it is empty or too short.
     */
    private void trackPhoneEntry(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("手机号", phone);
        EventTracker.track(TrackEvent.DJZC, params);
    }

    //上报注册错误信息
    private void showRegErrors(RegModel model) {
        // Only the first error in the list is examined.
        List<BaseModel.Errors> errors = model.errors;
        if (errors != null && errors.size() > 0) {
            // Stays empty for any code the switch does not list, and the empty reason is still
            // tracked.
            String errorStr = "";
            String message = model.errors.get(0).message;
            //错误信息中 "code" 之后、第一个逗号之前为错误码
            int code = 0;
            try {
                // The code is read from 5 characters after "code" up to the first comma:
                // "code:113,msg" gives substring(5, 8) = "113", so code is 113. If "code" or the
                // comma is missing, or a space follows the separator ("code: 113" gives " 113"),
                // the exception is caught and the code stays 0.
                code = Integer.parseInt(message.substring(message.indexOf("code") + 5, message.indexOf(",")));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                code = 0;
            }
            // Unlisted codes, including 0 from a failed parse, fall through with errorStr still
            // empty.
            switch (code) {
                case 101:
                    errorStr = "接口发生异常";
                    break;
                case 102:
                    errorStr = "账号不存在";
                    break;
                case 103:
                    errorStr = "手机号格式错误";
                    break;
                case 104:
                    errorStr = "密码格式错误";
                    break;
                case 107:
                    errorStr = "验证码错误";
                    break;
                case 109:
                    errorStr = "密码不匹配";
                    break;
                case 110:
                    errorStr = "手机号不存在";
                    break;
                case 111:
                    errorStr = "用户禁止登录";
                    break;
                case 112:
                    errorStr = "参数错误";
                    break;
                case 113:
                    errorStr = "手机号已注册";
                    break;
            }
            // The failure is tracked as ZCSB, with the mapped reason under the key "失败原因".
            Map<String, Object> params = new HashMap<>();
            params.put("失败原因", errorStr);
            EventTracker.track(TrackEvent.ZCSB, params);
        }
    }

    @Override
    public String getPhone() {
        return phoneEdt.getText();
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_reg, parent, false);
        // The wrapper from addProgressView supplies progressBar, and it is attached to parent only
        // at the end of createView, after every field is configured.
        View mView = addProgressView((ViewGroup) view, new int[]{0, 50});

        // Binding must precede the field setup below, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, view);

        phoneEdt.setLabel(true, R.string.phone_hint);
        phoneEdt.setHint(R.string.phone_prompt);
        phoneEdt.setMaxLen(11);
        phoneEdt.setInputType(InputType.TYPE_CLASS_PHONE);

        codeEdt.setLabel(true, R.string.verify_code);
        codeEdt.setCodeButtonVisible(true);
        codeEdt.setMaxLen(6);
        codeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdt.setHint(R.string.code_prompt);
        codeEdt.setIGetPhone(this);
        // The field starts disabled; setWhere(5) passes a value whose meaning lies inside
        // CustomEdtText.
        codeEdt.setEnabled(false);
        codeEdt.hideEyes();
        codeEdt.setWhere(5);
        // With a maximum length of 11, the code button is enabled only once the number is
        // complete: typing the 11th digit enables it, and deleting one disables it again.
        phoneEdt.setITextChange(new CustomEdtText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    codeEdt.setCodeBtnEnable(true);
                } else {
                    codeEdt.setCodeBtnEnable(false);
                }
            }
        });
        pwdEdt.setLabel(true, R.string.pwd_hint);
        pwdEdt.setHint(R.string.pwd_prompt);
        pwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdt.setEyesVisible(true);
        pwdEdt.setMaxLen(20);

        // As in LoginPresenter, LinkMovementMethod makes the protocol spans tappable and the
        // transparent highlight removes the tap flash.
        protocolTv.setText(NumberUtils.buildProtocolSpan(context, context.getString(R.string.protocol)));
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        // Adding the wrapper last means it enters the hierarchy fully configured.
        parent.addView(mView);

        return mView;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // Only an exact 11-character number is shared; anything else keeps the previous sPhone.
        String text = phoneEdt.getText();
        if (!TextUtils.isEmpty(text) && text.length() == 11) {
            LoginAndRegActivity.sPhone = text;
        }
    }

    @Override
    public void onContent() {
        super.onContent();
        // Fills the phone from the other screen and overwrites any current text.
        if (!TextUtils.isEmpty(LoginAndRegActivity.sPhone)) {
            phoneEdt.setText(LoginAndRegActivity.sPhone);
        }
    }

    @OnClick(R.id.reg_btn)
    public void onViewClicked() {
        String phone = phoneEdt.getText();
        // Tracking happens before any check, so every tap is recorded.
        trackPhoneEntry(phone);
        String password = pwdEdt.getText();
        String code = codeEdt.getText();
        // Checks run phone, then code, then password, each returning before the UI changes;
        // lengths are not checked here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.phone_prompt);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.code_prompt);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.pwd_prompt);
            return;
        }

        // The button stays disabled until one of the three callbacks re-enables it, so repeat taps
        // send nothing more.
        progressBar.setVisibility(View.VISIBLE);
        regBtn.setEnabled(false);

        // The body has the shape {"variables":{"mobile":phone,"pwd":password,"smsCode":code}}.
        JsonObject variables = new JsonObject();
        variables.addProperty("mobile", phone);
        variables.addProperty("pwd", password);
        variables.addProperty("smsCode", code);

        JsonObject jsonBody = new JsonObject();
        jsonBody.add("variables", variables);

        // The same client and header as login; context must be a BaseActivity for setActivity's
        // cast.
        Request.Builder.create("ea278617c3c648b0dcad9321dc9a2e5b")
               .client(RConcise.inst().rClient("talbetra_graphql"))
               .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
               .addParams(jsonBody)
               .setActivity((BaseActivity) context)
               .respStrListener(new ReqResultListener() {
                   @Override
                   public void onSuccess(String response) {
                       regBtn.setEnabled(true);
                       progressBar.setVisibility(View.GONE);

                       RegModel model = JsonUtils.fromJson(response, RegModel.class);

                       // An unparsable response returns quietly with the button already
                       // re-enabled.
                       if (model == null) {
                           return;
                       }
                       // On failure both the model's own showError and the tracked error reason
                       // run.
                       if (model.data == null || model.data.reg == null) {
                           model.showError();
                           showRegErrors(model);
                       } else {
                           // Completion is tracked with no parameters, and the toast shows before
                           // the credentials are stored.
                           EventTracker.track(TrackEvent.ZCWC, null);
                           ToastUtils.showShort(R.string.reg_success_prompt);
                           //将返回的token和userId保存
                           EduApp.sToken = model.data.reg.token;
                           // The same statics and preference keys as LoginPresenter, so later code
                           // cannot tell registration from login.
                           EduApp.sUserId = model.data.reg.guid;
                           PrefUtils.put(context, "pref_token", EduApp.sToken);
                           PrefUtils.put(context, "pref_user_id", EduApp.sUserId);

                           EventBus.getDefault().post(new LoginEvent(1));
                           // context must be a LoginAndRegActivity for the finish cast; the next
                           // screen is started before the host is finished.
                           context.startActivity(new Intent(context, ExamTypeActivity.class));
                           ((LoginAndRegActivity) context).finish();
                       }
                   }

                   @Override
                   public void onError(Exception e, String errorMsg) {
                       regBtn.setEnabled(true);
                       super.onError(e, errorMsg);
                       progressBar.setVisibility(View.GONE);
                   }

                   @Override
                   public void onFailure(int code, String msg) {
                       regBtn.setEnabled(true);
                       super.onFailure(code, msg);
                       progressBar.setVisibility(View.GONE);
                   }
               })
               .post();
    }
}
