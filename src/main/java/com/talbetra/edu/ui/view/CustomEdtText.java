/*
 * Builds a horizontal input row entirely in code and keeps its icons in step with the field. A
 * text watcher and a focus listener recheck the clear icon after each edit or focus change, and
 * the eye toggle swaps the masking method. The code button first sends a request and then runs a
 * countdown. codeBtnEnabled holds the caller's wish, and a non-null codeTimer marks a running
 * countdown. setCodeBtnEnable applies the wish only when no timer runs, so the request callbacks
 * and the timer's end both call it to restore the button.
 */
package com.talbetra.edu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.GoResponse;

import app.net.ReqResultListener;

/**
 * One input row of the login and address screens: an optional label, an optional "+86" prefix,
 * the text field, a clear icon, a show-password toggle and a send-code button.
 * <p>
 * The send-code button asks the {@link PhoneProvider} for the number, requests an SMS code for it
 * (the screen set with {@link #setWhere(int)} is sent as the SMS template id) and, once the
 * server accepts, counts down 60 seconds before a new code can be asked for. While the button is
 * disabled by {@link #setCodeBtnEnable(boolean)} or counting down, taps do nothing.
 */
public class CustomEdtText extends LinearLayout {

    /**
     * Gives the send-code button the phone number to send the code to.
     */
    public interface PhoneProvider {
        /**
         * Called on each tap of the send-code button; a null or empty result stops the request
         * with a toast.
         */
        String getPhone();
    }

    /**
     * The text field's TextWatcher callbacks.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Sixty seconds, ticked once a second by startCodeCountdown.
     */
    private static final long CODE_COUNTDOWN_MS = 60 * 1000;
    private static final int CODE_ENABLED_COLOR = 0xFF275DF9;
    private static final int CODE_DISABLED_COLOR = 0xFF999999;

    private final TextView labelView;
    private final TextView areaCodeView;
    private final EditText editText;
    private final ImageView deleteView;
    private final ImageView eyesView;
    private final TextView codeView;

    /**
     * Left null, every tap is treated as having no number.
     */
    private PhoneProvider phoneProvider;
    /**
     * Stays 0 until setWhere is called.
     */
    private int where;
    private boolean deleteIconEnabled = true;
    /**
     * False means the text is masked; setInputType resets it for password types.
     */
    private boolean passwordShown;
    /**
     * The caller's last choice, kept apart from the view so a pending request or a countdown can
     * disable the button without losing it.
     */
    private boolean codeBtnEnabled;
    /**
     * Not null only while a countdown runs; onFinish clears it.
     */
    private CountDownTimer codeTimer;

    public CustomEdtText(Context context) {
        this(context, null);
    }

    public CustomEdtText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new TextView(context);
        labelView.setTextColor(0xFF333333);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setMinWidth(dp(72));
        labelView.setVisibility(GONE);
        addView(labelView, wrap());

        areaCodeView = new TextView(context);
        areaCodeView.setText("+86");
        areaCodeView.setTextColor(0xFF333333);
        areaCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        areaCodeView.setPadding(0, 0, dp(12), 0);
        areaCodeView.setVisibility(GONE);
        addView(areaCodeView, wrap());

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextColor(0xFF333333);
        editText.setHintTextColor(0xFF999999);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setPadding(0, dp(10), 0, dp(10));
        // Width 0 with weight 1 gives the field all width the label and icons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteView.setVisibility(GONE);
        // Clearing fires afterTextChanged, which hides this icon again.
        deleteView.setOnClickListener(v -> editText.setText(""));
        addView(deleteView, new LayoutParams(dp(24), dp(24)));

        eyesView = new ImageView(context);
        eyesView.setImageResource(android.R.drawable.ic_menu_view);
        eyesView.setVisibility(GONE);
        eyesView.setOnClickListener(this::onEyesClicked);
        addView(eyesView, new LayoutParams(dp(24), dp(24)));

        codeView = new TextView(context);
        codeView.setText(R.string.obtain_code);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        codeView.setPadding(dp(12), dp(6), 0, dp(6));
        codeView.setVisibility(GONE);
        codeView.setOnClickListener(this::onCodeClicked);
        addView(codeView, wrap());
        // The button starts disabled and grey; no timer exists yet, so this applies at once.
        setCodeBtnEnable(false);

        // This watcher belongs to the view; listeners from setITextChange are added beside it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> updateDeleteIcon());
    }

    //region ====文字

    /**
     * The typed text without surrounding spaces.
     */
    public String getText() {
        // For example, "  138 " comes back as "138".
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the caret after the new text.
        editText.setSelection(editText.getText().length());
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setMaxLen(int maxLen) {
        // Replaces any filters set before with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    /**
     * A password variation without a class is taken as a text password, which starts hidden.
     */
    public void setInputType(int type) {
        // A bare TYPE_TEXT_VARIATION_PASSWORD (0x80) has class 0, so it becomes 0x81, a text
        // password.
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_NULL) {
            type |= InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(type);
        // passwordShown is reset and the text masked so the dimmed eye matches what is shown.
        if (isPasswordType(type)) {
            passwordShown = false;
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Whether the text can be typed in; a field that cannot keeps showing its text.
     */
    public void setEditEnable(boolean enable) {
        editText.setEnabled(enable);
        // Not focusable, the field raises no keyboard. Disabled, it also hides the clear icon
        // through updateDeleteIcon.
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        updateDeleteIcon();
    }

    /**
     * Each call adds one more watcher and none is removed, so every listener passed in keeps being
     * called on each edit.
     */
    public void setITextChange(TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }
    //endregion

    //region ====标签与图标

    /**
     * Shows the label with the text resId, or hides it.
     */
    public void setLabel(boolean show, int resId) {
        // A resId of 0 keeps the label's previous text.
        if (show && resId != 0) {
            labelView.setText(resId);
        }
        labelView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAreaCodeVisible(boolean visible) {
        areaCodeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Whether the clear icon may appear; it shows only while the field has focus and text.
     */
    public void setDeleteIconVisible(boolean visible) {
        deleteIconEnabled = visible;
        updateDeleteIcon();
    }

    /**
     * Shows or hides the toggle that shows the password in clear text.
     */
    public void setEyesVisible(boolean visible) {
        eyesView.setVisibility(visible ? VISIBLE : GONE);
        // Brings the eye's alpha in line with passwordShown.
        updateEyes();
    }

    public void hideEyes() {
        setEyesVisible(false);
    }

    private void onEyesClicked(View view) {
        passwordShown = !passwordShown;
        // HideReturnsTransformationMethod shows the text plainly; PasswordTransformationMethod
        // masks it.
        editText.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Swapping the method can move the caret, so it is put back at the end.
        editText.setSelection(editText.getText().length());
        updateEyes();
    }

    private void updateEyes() {
        // A dimmed eye means the password is hidden.
        eyesView.setAlpha(passwordShown ? 1f : 0.4f);
    }

    private void updateDeleteIcon() {
        // The icon needs all four: allowed by the caller, an enabled field, focus and at least one
        // character.
        boolean show = deleteIconEnabled && editText.isEnabled() && editText.hasFocus()
                && editText.getText().length() > 0;
        deleteView.setVisibility(show ? VISIBLE : GONE);
    }
    //endregion

    //region ====验证码

    public void setCodeButtonVisible(boolean visible) {
        codeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Lets the send-code button be tapped or not; during the countdown it stays disabled and this
     * takes effect when the countdown ends.
     */
    public void setCodeBtnEnable(boolean enable) {
        // For example, setCodeBtnEnable(true) during the countdown only stores true, and onFinish
        // later applies it.
        codeBtnEnabled = enable;
        if (codeTimer == null) {
            codeView.setEnabled(enable);
            codeView.setTextColor(enable ? CODE_ENABLED_COLOR : CODE_DISABLED_COLOR);
        }
    }

    public void setIGetPhone(PhoneProvider provider) {
        this.phoneProvider = provider;
    }

    /**
     * The screen the code is for, sent with the request as the SMS template id.
     */
    public void setWhere(int where) {
        this.where = where;
    }

    private void onCodeClicked(View view) {
        // A disabled button or a running countdown makes the tap do nothing.
        if (!codeBtnEnabled || codeTimer != null) {
            return;
        }
        // A missing provider counts as no number.
        String phone = phoneProvider == null ? null : phoneProvider.getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // No second request while this one is pending.
        codeView.setEnabled(false);
        // Posts the number and the screen id as JSON through the "talbetra" client. findActivity
        // may pass null when the context chain holds no Activity.
        Request.Builder.create("xtj/sms/platform")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("mobile", phone)
                .addParam("smsId", where)
                .setActivity(findActivity())
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Gson can return null, for instance on an empty body, hence the null
                            // check below.
                            GoResponse response = new Gson().fromJson(result, GoResponse.class);
                            // This endpoint signals success with 200.
                            if (response != null && response.code == 200) {
                                // The countdown now holds the button, so the return skips the
                                // restore at the end.
                                startCodeCountdown();
                                ToastUtils.showShort("验证码获取成功");
                                return;
                            }
                            ToastUtils.showShort("验证码获取失败");
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                        // After a rejected or unreadable reply codeTimer is still null, so this
                        // puts the button back to the caller's wish.
                        setCodeBtnEnable(codeBtnEnabled);
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        super.onError(e, msg);
                        // A request error leaves no timer, so the button returns to the caller's
                        // wish.
                        setCodeBtnEnable(codeBtnEnabled);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // The same restore after a failure reply.
                        setCodeBtnEnable(codeBtnEnabled);
                    }
                })
                .post();
    }

    private void startCodeCountdown() {
        // The button stays off for the whole countdown, whatever setCodeBtnEnable is told
        // meanwhile.
        codeView.setEnabled(false);
        codeView.setTextColor(CODE_DISABLED_COLOR);
        // The seconds are rounded up, so 59 400 ms left shows "60s". onFinish replaces the text,
        // so "0s" is not shown.
        codeTimer = new CountDownTimer(CODE_COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 显示剩余秒数
                codeView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared before setCodeBtnEnable so that call applies to the view again.
                codeTimer = null;
                codeView.setText(R.string.obtain_code);
                setCodeBtnEnable(codeBtnEnabled);
            }
        };
        codeTimer.start();
    }
    //endregion

    private Activity findActivity() {
        Context context = getContext();
        // Walks the wrapped base contexts until one is an Activity, and returns null if the chain
        // ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The visible-password variation counts too, so setInputType starts it masked like the others.
     */
    private static boolean isPasswordType(int type) {
        int typeClass = type & InputType.TYPE_MASK_CLASS;
        int variation = type & InputType.TYPE_MASK_VARIATION;
        if (typeClass == InputType.TYPE_CLASS_NUMBER) {
            return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        return typeClass == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    private LayoutParams wrap() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; at density 2.75, dp(12) gives 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
