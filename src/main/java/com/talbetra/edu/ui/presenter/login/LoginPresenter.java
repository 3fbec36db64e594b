/*
 * Builds the phone-and-password login screen and reacts to its taps. createView inflates the
 * layout, wraps it with a progress view, attaches that wrapper to the parent and binds the
 * annotated fields, so the fields stay null until it has run. onEmpty and onContent pass the typed
 * phone number through the static LoginAndRegActivity.sPhone, which RegPresenter reads and writes
 * the same way. A login tap validates the input and posts a JSON body through the
 * "talbetra_graphql" client. On success it stores the token and user id in EduApp statics and
 * preferences and posts a LoginEvent; the other links post a SwitchLoginEvent or send a WeChat
 * auth request.
 */
package com.talbetra.edu.ui.presenter.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.SwitchLoginEvent;
import com.talbetra.edu.model.LoginByPhoneModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.view.CustomEdtText;

import com.google.gson.JsonObject;
import app.state.BaseStateView;
import app.image.PrefUtils;
import app.image.NumberUtils;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BaseStateView {

    /**
     * All bound views are assigned by ButterKnife.bind in createView through
     * LoginPresenter_ViewBinding, and unbind sets them back to null.
     */
    @BindView(R.id.phone_edt)
    public CustomEdtText phoneEdt;
    @BindView(R.id.pwd_edt)
    public CustomEdtText pwdEdt;
    @BindView(R.id.login_btn)
    public TextView      loginBtn;
    @BindView(R.id.code_login_tv)
    public TextView      codeLoginTv;
    @BindView(R.id.forget_pwd_tv)
    public TextView      forgetPwdTv;
    @BindView(R.id.wechat_iv)
    public ImageView     wechatIv;
    @BindView(R.id.qq_iv)
    public ImageView     qqIv;
    @BindView(R.id.blog_iv)
    public ImageView     blogIv;
    @BindView(R.id.protocol_tv)
    public TextView      protocolTv;

    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false so the raw layout is not added to parent; only the wrapper
        // returned by addProgressView is added, two lines below.
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_login, parent, false);

        // The wrapper, not the inflated layout, is what gets added and returned, and it supplies
        // the progressBar used by the login request.
        View mView = addProgressView((ViewGroup) view, new int[]{0, 50});
        parent.addView(mView);

        // Binding has to come after inflation and before the setters below, which all dereference
        // bound fields; the Unbinder goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        pwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdt.setEyesVisible(true);

        phoneEdt.setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit of 11 matches the exact-length check in onEmpty, so only a complete number is
        // shared.
        phoneEdt.setMaxLen(11);
        phoneEdt.setHint(R.string.phone_hint);

        pwdEdt.setHint(R.string.pwd_hint);
        pwdEdt.setMaxLen(20);

        // buildProtocolSpan turns the protocol string into styled text; LinkMovementMethod is what
        // lets clickable spans receive taps, and the transparent highlight removes the tap flash.
        protocolTv.setText(NumberUtils.buildProtocolSpan(context, context.getString(R.string.protocol)));
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        return mView;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // Only text of exactly 11 characters is saved; a partial number such as "1380013" leaves
        // the previous sPhone unchanged.
        String text = phoneEdt.getText();
        if (!TextUtils.isEmpty(text) && text.length() == 11) {
            LoginAndRegActivity.sPhone = text;
        }
    }

    @Override
    public void onContent() {
        super.onContent();
        // Restores the saved number so it carries over from the other screen; any text already in
        // the field is replaced.
        if (!TextUtils.isEmpty(LoginAndRegActivity.sPhone)) {
            phoneEdt.setText(LoginAndRegActivity.sPhone);
        }
    }

    /**
     * One handler serves six views and the clicked view's id picks the action.
     */
    @OnClick({R.id.code_login_tv, R.id.login_btn, R.id.wechat_iv, R.id.forget_pwd_tv, R.id.qq_iv, R.id.blog_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String phone = phoneEdt.getText();
                String password = pwdEdt.getText();
                // The phone is checked first, then the password, and each check returns before any
                // UI state changes; only emptiness is checked here, so any non-empty phone is
                // sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.phone_prompt);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.pwd_prompt);
                    return;
                }

                // The button stays disabled while the request runs so repeat taps send nothing
                // more; each of the three callbacks re-enables it and hides the progress bar.
                progressBar.setVisibility(View.VISIBLE);
                loginBtn.setEnabled(false);

                // The body has the shape {"variables":{"mobile":phone,"pwd":password}}.
                JsonObject variables = new JsonObject();
                variables.addProperty("mobile", phone);
                variables.addProperty("pwd", password);

                JsonObject jsonBody = new JsonObject();
                jsonBody.add("variables", variables);

                // setActivity casts context, so this presenter must be created with a BaseActivity
                // or the tap throws ClassCastException.
                Request.Builder.create("f123c7e0f245702ee5452230bc35f2aa")
                       .client(RConcise.inst().rClient("talbetra_graphql"))
                       .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                       .addParams(jsonBody)
                       .setActivity((BaseActivity) context)
                       .respStrListener(new ReqResultListener() {
                           @Override
                           public void onSuccess(String response) {
                               loginBtn.setEnabled(true);
                               progressBar.setVisibility(View.GONE);

                               // If parsing returns null, the method returns quietly, with the
                               // button already re-enabled above.
                               LoginByPhoneModel model = JsonUtils.fromJson(response, LoginByPhoneModel.class);

                               if (model == null) {
                                   return;
                               }
                               // A missing data object and a missing loginByAccount both count as
                               // failure, and the model reports it itself through showError.
                               if (model.data == null || model.data.loginByAccount == null) {
                                   model.showError();
                               } else {
                                   //将返回的token和userId保存
                                   EduApp.sToken = model.data.loginByAccount.token;
                                   // The statics are set first, then stored under "pref_token" and
                                   // "pref_user_id", the same keys RegPresenter writes.
                                   EduApp.sUserId = model.data.loginByAccount.guid;
                                   PrefUtils.put(context, "pref_token", EduApp.sToken);
                                   PrefUtils.put(context, "pref_user_id", EduApp.sUserId);

                                   // Subscribers learn of the login through LoginEvent(1), the
                                   // same event RegPresenter posts after a successful
                                   // registration.
                                   EventBus.getDefault().post(new LoginEvent(1));

                                   ToastUtils.showShort(R.string.login_success_prompt);
                               }
                           }

                           @Override
                           public void onError(Exception e, String errorMsg) {
                               loginBtn.setEnabled(true);
                               // The button is re-enabled before the inherited error handling and
                               // the progress bar hidden after it.
                               super.onError(e, errorMsg);
                               progressBar.setVisibility(View.GONE);
                           }

                           @Override
                           public void onFailure(int code, String msg) {
                               loginBtn.setEnabled(true);
                               super.onFailure(code, msg);
                               progressBar.setVisibility(View.GONE);
                           }
                       })
                       .post();
                break;
            case R.id.code_login_tv:
                // The presenter only posts the number; whoever subscribes to SwitchLoginEvent
                // changes the screen.
                EventBus.getDefault().post(new SwitchLoginEvent(2));
                break;
            case R.id.forget_pwd_tv:
                EventBus.getDefault().post(new SwitchLoginEvent(3));
                break;
            case R.id.wechat_iv:
                // The request is sent through the application's mWxApi and nothing here waits for
                // a reply.
                SendAuth.Req request = new SendAuth.Req();
                //state用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），
                // 建议第三方带上该参数，可设置为简单的随机数加session进行校验
                request.scope = "snsapi_userinfo";
                request.state = "none";

                //向微信发送授权请求
                EduApp.sInst.mWxApi.sendReq(request);
                break;
            case R.id.qq_iv:
                break;
            case R.id.blog_iv:
                break;
        }
    }
}
