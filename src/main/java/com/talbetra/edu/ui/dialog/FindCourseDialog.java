/*
 * Shows a centered, cancelable prompt that invites the user to find a course. On create it colors
 * part of the layout's description text. Any of its three buttons dismisses it. Find-now first
 * sends a mini-program launch request through the app-wide API object. No-notify first stores a
 * flag in preferences.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import app.image.PrefUtils;

public class FindCourseDialog extends Dialog {

    @BindView(R.id.find_desc)
    public TextView findDesc;

    public FindCourseDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Copies the current window attributes, then sizes the window to its content and centers it.
     */
    public void setWindowLayout() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    public void initContentView() {
        setContentView(R.layout.dialog_find_curse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, and binding before findDesc is read below.
        initContentView();
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        String content = findDesc.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        // Colors characters 18 to 27, since the end index is exclusive; a description shorter than
        // 28 characters makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.index_tab_txt)), 18, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        findDesc.setText(spannableString);
        setWindowLayout();
    }

    @OnClick({R.id.close_iv, R.id.find_now_btn, R.id.no_notify_btn})
    public void onViewClicked(View view) {
        // The close button has no case, so it only reaches the dismiss below.
        switch (view.getId()) {
            case R.id.find_now_btn:

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                // The request goes through the app-wide API object held by EduApp.sInst, which
                // must already be set up.
                EduApp.sInst.mWxApi.sendReq(req);
                break;
            case R.id.no_notify_btn:
                // Only stores the flag under pref_find_course; the dialog is dismissed below like
                // the other buttons.
                PrefUtils.put(getContext(), "pref_find_course", 1);
                break;
        }
        // Runs for every button, so each click closes the dialog after its action.
        dismiss();
    }
}
