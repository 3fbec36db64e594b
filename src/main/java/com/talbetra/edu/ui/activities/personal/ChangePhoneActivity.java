/*
 * Lets the user replace the phone number bound to the account. The current number comes from the
 * launching intent. The user types a new 11-digit number, requests an SMS code, types the 6-digit
 * code and submits both. Two text watchers store mobile and smsCode and enable the bind button
 * only when both are complete. canSendCode and canBind gate the two network requests so repeat
 * taps do nothing while one is pending, and failure paths set them back. A successful code request
 * starts a 60-second VerifyCodeTimer whose finish reopens sending; a successful bind posts a
 * ChangePhoneNumberEvent on EventBus and closes the screen.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChangePhoneNumberEvent;
import com.talbetra.edu.model.GoResponse;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.net.ReqResultListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.ic_back)
    public ImageView icBack;
    @BindView(R.id.current_number)
    public TextView currentNumber;
    @BindView(R.id.get_verify_code)
    public TextView getVerifyCode;
    @BindView(R.id.bind_phone)
    public Button bindPhone;
    @BindView(R.id.edit_phone)
    public EditText editPhone;
    @BindView(R.id.verify_code)
    public EditText verifyCode;

    /**
     * Intent extra key under which the caller passes the currently bound number; initView shows it
     * and checkPhoneOnAction rejects input equal to it.
     */
    public static final String PHONE_NUMBER = "phone_number";

    /**
     * Only assigned once a code request succeeds and is null before that, which is why onDestroy
     * checks it before cancelling.
     */
    private ChangePhoneActivity.VerifyCodeTimer countDownTimer;
    private String phoneNumber;
    private Context activityContext;
    /**
     * Last 11-character text of editPhone; it is not cleared when the text later gets shorter, so
     * it keeps the last complete value.
     */
    private String mobile;
    /**
     * Last 6-character text of verifyCode, kept the same way as mobile.
     */
    private String smsCode;
    /**
     * Cleared as soon as a code request is posted and set again when the timer finishes or the
     * request fails.
     */
    private boolean canSendCode = true;
    /**
     * True only while both fields hold complete values and no bind request is pending; the two
     * watchers and the bind callbacks are its only writers.
     */
    private boolean canBind = false;

    /**
     * Needs a non-empty mobile, which exists only after some 11-character entry has been seen;
     * otherwise a prompt toast is shown and nothing is sent.
     */
    private void sendVerifyCode() {
        if (!StringUtils.isEmpty(mobile)) {
            if (canSendCode) {
                // Cleared before the request is posted, so repeated taps while it is pending send
                // nothing.
                canSendCode = false;
                // 获取验证码
                Request.Builder.create("xtj/sms/platform")
                        .client(RConcise.inst().rClient("talbetra"))
                        .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                        .addParam("mobile", mobile)
                        .addParam("smsId", 2)
                        .setActivity(this)
                        .respStrListener(new ReqResultListener() {
                            @Override
                            public void onError(Exception e, String result) {
                                super.onError(e, result);
                                // Transport errors reopen sending at once, with no countdown.
                                canSendCode = true;
                            }

                            @Override
                            public void onFailure(int errno, String msg) {
                                super.onFailure(errno, msg);
                                canSendCode = true;
                            }

                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                try {
                                    GoResponse goResponse = gson.fromJson(result, GoResponse.class);
                                    // The code request treats 200 in the body as success, while
                                    // the bind request below treats 0 as success.
                                    if (goResponse.code == 200) {
                                        // Counts down 60,000 ms in 1,000 ms ticks, so the label
                                        // steps down in whole seconds until onFinish restores it.
                                        countDownTimer = new ChangePhoneActivity.VerifyCodeTimer(60 * 1000, 1000);
                                        countDownTimer.start();
                                        getVerifyCode.setTextColor(getResources().getColor(R.color.gray_999));
                                        ToastUtils.showShort("验证码获取成功");
                                    } else {
                                        ToastUtils.showShort("验证码获取失败");
                                        canSendCode = true;
                                    }
                                } catch (JsonSyntaxException e) {
                                    ToastUtils.showShort(R.string.prompt_error_data);
                                    e.printStackTrace();
                                    // A malformed body also reopens sending so the user can retry.
                                    canSendCode = true;
                                }
                            }
                        }).post();
            }
        } else {
            ToastUtils.showShort("请输入手机号");
        }
    }

    private void initView() {
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        // An empty or missing extra shows a prompt to bind a number instead of a current number.
        if (StringUtils.isEmpty(phoneNumber)) {
            currentNumber.setText("请绑定手机号");
        } else {
            String text = "当前使用号码: " + phoneNumber;
            currentNumber.setText(text);
        }

        // Returning true from an editor action consumes it; false lets the field's default action
        // run.
        editPhone.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            return checkPhoneOnAction(view, actionId, event);
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入11位数字按钮才可点击
                if (s.length() == 11) {
                    mobile = s.toString();
                    // The button turns active only if a code is also present, so entering the
                    // number after the code still enables it.
                    if (!StringUtils.isEmpty(smsCode)) {
                        bindPhone.setClickable(true);
                        bindPhone.setBackgroundColor(0xFF275DF9);
                        canBind = true;
                    }
                } else {
                    canBind = false;
                    bindPhone.setClickable(false);
                    bindPhone.setBackgroundColor(0xFF999999);
                }
            }
        });

        verifyCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            return hideKeyboardOnAction(v, actionId, event);
        });

        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入6位验证码按钮才可点击
                if (s.length() == 6) {
                    smsCode = s.toString();
                    if (!StringUtils.isEmpty(mobile)) {
                        bindPhone.setClickable(true);
                        bindPhone.setBackgroundColor(0xFF275DF9);
                        canBind = true;
                    }
                } else {
                    canBind = false;
                    bindPhone.setClickable(false);
                    bindPhone.setBackgroundColor(0xFF999999);
                }
            }
        });
    }

    /* 检查输入的手机号 */
    private boolean checkPhoneOnAction(TextView view, int actionId, KeyEvent event) {
        // Entering the same 11 characters as the bound number warns and consumes the action; a
        // different 11-character entry returns false, and any other length warns.
        if (view.getText().length() == 11) {
            if (view.getText().toString().equals(phoneNumber)) {
                ToastUtils.showLong("请勿输入已绑定手机号");
                return true;
            }
            return false;
        } else {
            ToastUtils.showLong("请输入正确的手机号");
            return true;
        }
    }

    /* 输入完成时隐藏软键盘 */
    private boolean hideKeyboardOnAction(TextView v, int actionId, KeyEvent event) {
        // Always consumes the action after hiding the keyboard, so the code field's default editor
        // action never runs.
        KeyboardUtils.hideSoftInput(this);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before BaseActivity.onCreate, and initView runs
        // afterwards, so the fields it wires are already populated.
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        activityContext = this;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.get_verify_code, R.id.bind_phone, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.get_verify_code:
                sendVerifyCode();
                break;

            case R.id.bind_phone:
                // 点击绑定
                if (canBind) {
                    canBind = false;
                    Request.Builder.create("userinfo/v1/setbasicinfo")
                            .client(RConcise.inst().rClient("talbetra"))
                            .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                            .addParam("mobile", mobile)
                            .addParam("smsCode", smsCode)
                            .setActivity(this)
                            .respStrListener(new ReqResultListener() {
                                @Override
                                public void onError(Exception e, String result) {
                                    super.onError(e, result);
                                    canBind = true;
                                }

                                @Override
                                public void onFailure(int errno, String msg) {
                                    super.onFailure(errno, msg);
                                    canBind = true;
                                }

                                @Override
                                public void onSuccess(String result) {
                                    Gson g = new Gson();
                                    try {
                                        GoResponse models = g.fromJson(result, GoResponse.class);
                                        int code = models.code;
                                        // Code 0 binds and closes. Codes 3 and 13 show specific
                                        // toasts and leave canBind false until either field is
                                        // edited back to a complete value. Any other code
                                        // re-enables binding.
                                        if (code == 0) {
                                            //绑定成功
                                            ToastUtils.showShort("手机号绑定成功");
                                            String text1 = "当前使用号码: " + mobile;
                                            currentNumber.setText(text1);
                                            // Other subscribers receive the new number through
                                            // this event before the screen finishes.
                                            EventBus.getDefault().post(new ChangePhoneNumberEvent(mobile));
                                            finish();
                                        } else if (code == 3) {
                                            ToastUtils.showShort("手机号已被绑定");
                                        } else if (code == 13) {
                                            ToastUtils.showShort("验证码错误");
                                        } else {
                                            ToastUtils.showShort("绑定失败， 请重试");
                                            canBind = true;
                                        }
                                    } catch (JsonSyntaxException e) {
                                        ToastUtils.showShort(R.string.prompt_error_data);
                                        e.printStackTrace();
                                        canBind = true;
                                    }
                                }
                            }).post();
                } else {
                    ToastUtils.showShort("此手机号已被使用");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Non-static inner class so it can update canSendCode and getVerifyCode on the enclosing
     * activity.
     */
    public class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            // Sending reopens only here after a success, so at most one code can be requested per
            // countdown.
            canSendCode = true;
            // 倒计时结束，显示可以点击的字样
            getVerifyCode.setText(R.string.obtain_code);
            getVerifyCode.setTextColor(0xFF275DF9);
        }

        @Override
        public void onTick(long time) {
            // 显示剩余秒数
            String text = time / 1000 + "s";
            getVerifyCode.setText(text);
        }
    }
}
