/*
 * Side panel dialog that shows a course's resources through CourseResPresenter. courseId, socket
 * and the buy flag are read only in onCreate, which runs on the first show, so their setters must
 * be called before that. Changes made later never reach the presenter. The window sits against the
 * end edge at full height, and the close icon dismisses it.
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
import com.talbetra.edu.ui.presenter.course.CourseResPresenter;

import io.socket.client.Socket;

public class ResourceDialog extends Dialog {

    @BindView(R.id.outline_fl)
    public FrameLayout container;

    private String courseId;
    private Socket socket;
    private CourseResPresenter presenter;
    /**
     * The constructor's context, handed to the presenter instead of getContext(), which for a
     * themed dialog returns a wrapper.
     */
    private Context context;
    private boolean flag;

    public ResourceDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_resource);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        presenter = new CourseResPresenter(context, courseId, socket);
        // setBuy comes after createView, so the presenter's view already exists inside the
        // container when the flag arrives.
        presenter.createView(container);
        presenter.setBuy(flag);
        // Copies the current window attributes and overrides only size and gravity, giving a
        // content-width panel at full height against the end edge.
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
