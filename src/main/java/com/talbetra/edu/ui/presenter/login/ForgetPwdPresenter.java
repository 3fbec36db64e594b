/*
 * Runs the reset-password form: phone, SMS code, and a new password entered twice. A submit first
 * checks the fields locally, then posts the values as GraphQL variables and reports the result. A
 * success posts SwitchLoginEvent(1), and the code-login link posts SwitchLoginEvent(2). The phone
 * number is shared with other screens through the static LoginAndRegActivity.sPhone: onEmpty saves
 * it and onContent writes it back into the field. The presenter also acts as the code field's
 * phone provider, so sending a code reads the current phone text.
 */
package com.talbetra.edu.ui.presenter.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.google.gson.JsonObject;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SwitchLoginEvent;
import com.talbetra.edu.model.BaseModel;
import com.talbetra.edu.model.ResetPwdModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.CustomEdtText;

import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.image.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdPresenter extends BaseStateView implements CustomEdtText.PhoneProvider {

    @BindView(R.id.phone_edt)
    public CustomEdtText phoneEdt;
    @BindView(R.id.code_edt)
    public CustomEdtText codeEdt;
    @BindView(R.id.pwd_edt)
    public CustomEdtText pwdEdt;
    @BindView(R.id.again_pwd_edt)
    public CustomEdtText againPwdEdt;
    @BindView(R.id.login_btn)
    public TextView sureBtn;

    public ForgetPwdPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View progressLayout;
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_forget_pwd, parent, false);
        progressLayout = addProgressView((ViewGroup) view, new int[]{0, 50});
        // Binding the inner view still works after wrapping, because the fields are looked up
        // inside that view.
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
        // The code field asks this presenter for the phone number through getPhone.
        codeEdt.setIGetPhone(this);
        codeEdt.setEnabled(false);
        codeEdt.hideEyes();
        codeEdt.setWhere(3);
        phoneEdt.setITextChange(new CustomEdtText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled only at exactly 11 characters, which is also the
                // phone field's maximum. For example, 10 digits keep it disabled.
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
        againPwdEdt.setLabel(true, R.string.again_pwd_hint);
        againPwdEdt.setHint(R.string.pwd_prompt);
        againPwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        againPwdEdt.setEyesVisible(true);
        againPwdEdt.setMaxLen(20);
        parent.addView(progressLayout);
        return progressLayout;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // Only an 11-character phone is saved. Any other length leaves the earlier shared value in
        // place.
        String phone = phoneEdt.getText();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            LoginAndRegActivity.sPhone = phone;
        }
    }

    @Override
    public void onContent() {
        super.onContent();
        // Writes back the phone saved by this screen or by another one.
        if (!TextUtils.isEmpty(LoginAndRegActivity.sPhone)) {
            phoneEdt.setText(LoginAndRegActivity.sPhone);
        }
    }

    @Override
    public String getPhone() {
        return phoneEdt.getText();
    }

    @OnClick({R.id.login_btn,R.id.code_login_tv})
    public void onViewClicked(View view) {
        // The fields are checked in order: phone, code, password, confirmation, then whether the
        // two passwords match. The first failure shows a toast and stops the submit. The phone
        // length is not checked at this point.
        if (view.getId() == R.id.login_btn) {
            String phone = phoneEdt.getText();
            String code = codeEdt.getText();
            String pwd = pwdEdt.getText();
            String agPwd = againPwdEdt.getText();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(R.string.phone_prompt);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.code_prompt);
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort(R.string.pwd_prompt);
                return;
            }
            if (TextUtils.isEmpty(agPwd)) {
                ToastUtils.showShort(R.string.pwd_prompt);
                return;
            }
            if (!pwd.equals(agPwd)) {
                ToastUtils.showShort(R.string.pwd_not_same_prompt);
                return;
            }
            // Disabling the button blocks a second submit while the request runs. Each of the
            // three callbacks below enables it again.
            progressBar.setVisibility(View.VISIBLE);
            sureBtn.setEnabled(false);

            JsonObject params = new JsonObject();
            params.addProperty("mobile", phone);
            params.addProperty("pwd", pwd);
            params.addProperty("smsCode", code);
            JsonObject jsonParams = new JsonObject();
            // The body becomes {"variables":{"mobile":…,"pwd":…,"smsCode":…}}.
            jsonParams.add("variables", params);
            // Posted as JSON through the client registered as "talbetra_graphql" and tied to the
            // hosting activity.
            Request.Builder
                    .create("e9a3ebf2e16a2c45a74de4faf596c3bf")
                    .client(RConcise.inst().rClient("talbetra_graphql"))
                    .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                    .addParams(jsonParams)
                    .setActivity(((BaseActivity) context))
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            sureBtn.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            // By this point the button and progress bar are already reset, so an
                            // unparsable response simply ends quietly.
                            ResetPwdModel model = JsonUtils.fromJson(result, ResetPwdModel.class);
                            if (model == null) {
                                return;
                            }
                            // A missing data object or a null resetPwd shows the server's error
                            // instead.
                            BaseModel.Common resetPwd = model.data == null ? null : model.data.resetPwd;
                            if (resetPwd == null) {
                                model.showError();
                                return;
                            }
                            // A present resetPwd with isSuccess false also shows the server's
                            // error.
                            boolean bool = resetPwd.isSuccess;
                            if (bool) {
                                ToastUtils.showShort(R.string.reset_success_prompt);
                                EventBus.getDefault().post(new SwitchLoginEvent(1));
                            } else {
                                model.showError();
                            }

                        }

                        @Override
                        public void onError(Exception e, String msg) {
                            sureBtn.setEnabled(true);
                            // The button is re-enabled before the base handling runs.
                            super.onError(e, msg);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            sureBtn.setEnabled(true);
                            super.onFailure(code, msg);
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .post();

        } else {
            // Any other bound click, which here can only be the code-login link.
            EventBus.getDefault().post(new SwitchLoginEvent(2));
        }
    }
}
