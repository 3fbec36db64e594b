/*
 * Shows a confirmation dialog, 80% of the screen wide. It sends the course's shopId and the
 * instance's fixed hideType to shopUser/delMyClass. showFor records which course and list position
 * the next click acts on. On a success code it posts a HideCourseEvent with that position and
 * type, so other components can update their lists. Otherwise it shows the server's data text as a
 * toast.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HideCourseEvent;
import com.talbetra.edu.model.HideCourse;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.net.ReqResultListener;
import app.image.NumberUtils;

import org.greenrobot.eventbus.EventBus;

public class HideCourseDialog extends Dialog {

    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.action_tv)
    public TextView actionTv;
    private String shopId;
    private int hideType; // 隐藏类型 1为我的课程，否则为隐藏课程

    private int position; // 课程所在的位置
    private Context context;

    public HideCourseDialog(@NonNull Context context, int hideType) {
        super(context, R.style.DialogStyle);
        this.hideType = hideType;
        this.context = context;
    }

    private void setWindowSize() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        // Example: a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        layoutParams.width = (int) (NumberUtils.getScreenWidth(getContext()) * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Stores the target before showing, so one dialog can be reused for different rows.
     */
    public void showFor(String shopId, int position) {
        this.shopId = shopId;
        this.position = position;
        show();
    }

    @OnClick(R.id.action_tv)
    public void onClick(View view) {
        // shopId and position are read when the request is built. hideType is fixed per instance,
        // so a new showFor before the response arrives does not change the event.
        final int clickedPosition = position;
        // A GET request sends shopId and ifDel, the latter set to hideType.
        Request.Builder.create("shopUser/delMyClass").client(RConcise.inst().rClient("talbetra")).addParam("shopId", shopId).addParam("ifDel", hideType).setActivity(((BaseActivity) context)).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    HideCourse delRes = gson.fromJson(data, HideCourse.class);
                    // Only code 1 posts the event; listeners get the position captured at click
                    // time.
                    if (delRes.code == 1) {
                        EventBus.getDefault().post(new HideCourseEvent(clickedPosition, hideType));
                    } else {
                        // On failure the response's data field holds the message shown to the
                        // user.
                        ToastUtils.showShort(delRes.data);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e, String errorResp) {
                super.onError(e, errorResp);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        }).get();
        // Dismisses right after the request is sent, without waiting for the reply; the toast or
        // event comes later.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hide_course);
        ButterKnife.bind(this);
        // Both texts depend on hideType, which is set in the constructor, so one instance always
        // shows one mode.
        descTv.setText(hideType == 1 ? R.string.my_course_desc : R.string.my_hide_desc);
        actionTv.setText(hideType == 1 ? R.string.my_course_action : R.string.my_hide_action);
        setWindowSize();
    }
}
