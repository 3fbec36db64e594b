/*
 * Drives the log-off flow for the current user. onCreate sets the shared title bar, hides its
 * search and filter icons and reads the phone number from the intent. The log-off button shows a
 * LogoutDialog that is reused across taps. reqLogOff posts the phone and the app's user id as
 * GraphQL variables. On a non-null loginOff result it shows success, posts a LoginEvent, wipes the
 * search history preferences and closes the screen.
 */
package com.talbetra.edu.ui.activities.personal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.JsonObject;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.model.LoginOffModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.dialog.LogoutDialog;

import app.net.ReqResultListener;
import app.image.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class LogOffActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    /**
     * Intent extra key for the phone number. If the extra is absent, phone is null and is sent as
     * a null mobile variable.
     */
    public static final String PHONE = "phone";
    private String phone;
    private LogoutDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_log_off);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.log_off_title);
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        phone = getIntent().getStringExtra(PHONE);
    }

    @OnClick({R.id.back_iv, R.id.log_off_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.log_off_btn:
                // The dialog is created on the first tap and reused on later taps.
                if (logoutDialog == null) {
                    logoutDialog = new LogoutDialog(this);
                }
                logoutDialog.showLogoutHint();
                break;
        }
    }

    /**
     * Builds a body of the form {"variables": {"mobile": phone, "guid": user id}} and POSTs it
     * through the GraphQL client.
     */
    public void reqLogOff(){
        JsonObject Variables = new JsonObject();
        Variables.addProperty("mobile", phone);
        Variables.addProperty("guid", EduApp.sUserId);

        JsonObject param = new JsonObject();
        param.add("variables", Variables);

        // The request identifier is used as it stands. The content type is set to JSON explicitly
        // so the variables object is sent as a JSON body.
        Request.Builder.create("7f52f9a0cc4f53df9929bf92866734da")
                .client(RConcise.inst().rClient("talbetra_graphql"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(param)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        LoginOffModel result = JsonUtils.fromJson(s, LoginOffModel.class);
                        // A missing data or loginOff node counts as failure, and the parsed model
                        // shows its own error.
                        if (result.data == null || result.data.loginOff == null) {
                            result.showError();
                        } else {
                            ToastUtils.showShort(R.string.log_off_success);
                            EventBus.getDefault().post(new LoginEvent(2));
                            //清空搜索历史记录
                            SharedPreferences.Editor editor = LogOffActivity.this.getSharedPreferences("search_history", Activity.MODE_PRIVATE).edit();
                            editor.clear();
                            editor.apply();

                            LogOffActivity.this.finish();
                        }
                    }

                    // Error and failure handling is left entirely to the base listener.
                    @Override
                    public void onError(Exception ex, String url) {
                        super.onError(ex, url);
                    }

                    @Override
                    public void onFailure(int code, String url) {
                        super.onFailure(code, url);
                    }
                })
                .post();
    }
}
