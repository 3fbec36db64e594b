/*
 * Shows the dialog_loading layout as a centered, content-sized dialog that back press and outside
 * taps cannot close. showTv is public for callers to set the text, but it is bound only in
 * onCreate, so it stays null until the first show.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbetra.edu.R;

public class LoadingDialog extends Dialog {
    @BindView(R.id.show_tv)
    public TextView showTv;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Copies the current window attributes so theme values persist, then sizes the window to
        // its content and centers it.
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }


}
