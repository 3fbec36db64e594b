/*
 * Handles account log-off with two confirmations. The first tap on sure re-shows the same dialog
 * with the second hint. Only a tap on sure while hasAsked is set calls reqLogOff on the owning
 * LogOffActivity. Cancel clears hasAsked, but a back press closes the dialog without clearing it,
 * so the next showLogoutHint starts at the second hint.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.personal.LogOffActivity;

/**
 * Asks twice for confirmation before requesting the account log-off.
 */

public class LogoutDialog extends Dialog {
    @BindView(R.id.desc_tv)
    public TextView descTv;
    /**
     * False for the first question and true once sure has been tapped; it chooses the hint text
     * and whether sure logs off.
     */
    private boolean hasAsked;
    private LogOffActivity activity;

    public LogoutDialog(@NonNull LogOffActivity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    public void setupWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void initContentView(){
        setContentView(R.layout.dialog_logout);
    }

    /**
     * descTv is null until the first show runs onCreate, so the first call shows the layout's own
     * text; later calls set the text before showing.
     */
    public void showLogoutHint(){
        if (null != descTv){
            descTv.setText(hasAsked ? R.string.logout_hint_again : R.string.logout_hint);
        }
        show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before ButterKnife.bind so desc_tv and both buttons can be found.
        initContentView();
        ButterKnife.bind(this);
        setCancelable(true);
        // Back press closes the dialog; outside taps do not.
        setCanceledOnTouchOutside(false);
        setupWindow();
    }

    @OnClick({R.id.sure_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                hasAsked = false;
                dismiss();
                break;
            case R.id.sure_btn:
                // Dismissed first and then shown again through showLogoutHint, which updates the
                // text on the now-bound descTv.
                dismiss();
                if (!hasAsked) {
                    hasAsked = true;
                    showLogoutHint();
                } else {
                    activity.reqLogOff();
                }
                break;
        }
    }
}
