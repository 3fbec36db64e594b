/*
 * Side panel dialog that hosts an outline view built by OutlinePresenter. setSocket must be called
 * before the dialog is first created, because onCreate hands the socket to the presenter only
 * once. displayOutline then shows the dialog and asks the presenter to refresh. The window sits
 * against the end edge at full height and content width, and the close icon dismisses it.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.presenter.course.OutlinePresenter;

import io.socket.client.Socket;

public class OutlineDialog extends Dialog {

    @BindView(R.id.outline_fl)
    public FrameLayout outlineFl;

    private Socket socket;
    private OutlinePresenter presenter;

    public OutlineDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * show() must come first: on the first call it runs onCreate, which creates presenter. Calling
     * refreshOutline on a dialog never shown would find presenter null.
     */
    public void displayOutline() {
        show();
        presenter.refreshOutline();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_outline);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        presenter = new OutlinePresenter(getContext(), socket);
        // The header is hidden before createView, so the presenter already has the flag when it
        // builds its view into outlineFl.
        presenter.setHideHeader(true);
        presenter.createView(outlineFl);
        // Copies the window's current attributes so that only width, height and gravity change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.END;
        getWindow().setAttributes(params);
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }
}
