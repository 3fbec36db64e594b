/*
 * Receives WeChat SDK callbacks and, for a successful sign-in authorization, exchanges the
 * returned code for a login through a GraphQL client. onCreate hands the launching intent to the
 * shared IWXAPI in EduApp, which calls back onReq or onResp. onResp checks the response type and
 * error code and passes a new auth code to requestWxLogin. The request's listener parses the reply
 * and then does one of two things. If the account needs a mobile check, it posts a
 * SwitchLoginEvent; otherwise it stores the token and user id in EduApp statics and preferences
 * and posts a LoginEvent. Success, error and failure all finish the activity.
 */
package com.talbetra.edu.wxapi;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.SwitchLoginEvent;
import com.talbetra.edu.model.OauthLoginModel;

import app.image.JsonUtils;
import app.image.LogUtils2;
import app.image.PrefUtils;
import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    /**
     * Static, so it survives across instances of this activity within the process; it holds the
     * last code sent to the server so onResp can skip a code already exchanged.
     */
    private static String lastAuthCode = "";

    /**
     * Sends the auth code as the jsCode variable of a request on the talbetra_graphql client; the
     * listener handles the reply and also closes this activity.
     */
    private void requestWxLogin(String code) {
        JsonObject variables = new JsonObject();
        variables.addProperty("jsCode", code);
        variables.addProperty("sns", "wechat-p");

        JsonObject params = new JsonObject();
        params.add("variables", variables);

        String id = "21e022a37ff91a4970f25ea20e17a9b1";
        Request.Builder.create(id)
                .client(RConcise.inst().rClient("talbetra_graphql"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(params)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            OauthLoginModel model = JsonUtils.fromJson(resultJson, OauthLoginModel.class);
                            // A reply without loginByOauth goes to showError; a null data field
                            // would throw instead and end in the catch below.
                            if (model.data.loginByOauth == null) {
                                model.showError();
                            } else {
                                // The open id is saved before branching, so it is kept even when
                                // the account still needs a mobile check.
                                PrefUtils.put(WXEntryActivity.this, "pref_open_id", model.data.loginByOauth.openid);
                                // When isCheckMobile is 1, no token is stored here; only the guid
                                // is passed on in a SwitchLoginEvent.
                                if (model.data.loginByOauth.isCheckMobile == 1) {
                                    SwitchLoginEvent event = new SwitchLoginEvent(4);
                                    event.guid = model.data.loginByOauth.guid;
                                    EventBus.getDefault().post(event);
                                } else {
                                    ToastUtils.showShort(R.string.login_success_prompt);
                                    // The in-memory session is set before being persisted and
                                    // before LoginEvent is posted, so subscribers already see the
                                    // token and user id.
                                    EduApp.sToken = model.data.loginByOauth.token;
                                    EduApp.sUserId = model.data.loginByOauth.guid;
                                    PrefUtils.put(WXEntryActivity.this, "pref_token", EduApp.sToken);
                                    PrefUtils.put(WXEntryActivity.this, "pref_user_id", EduApp.sUserId);
                                    EventBus.getDefault().post(new LoginEvent(1));
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error ends here with a short toast, and the
                            // activity still finishes below.
                            ToastUtils.showShort("数据异常");
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Exception exception, String resultJson) {
                        // The base listener handles the error first, then the activity closes.
                        super.onError(exception, resultJson);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String resultJson) {
                        super.onFailure(statusCode, resultJson);
                        finish();
                    }
                }).post();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests the no-title window feature before super.onCreate, since window features must
        // be requested before content is added.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        IWXAPI api = EduApp.sInst.mWxApi;
        // Without an initialized IWXAPI the callback intent cannot be read, so the activity just
        // closes.
        if (api == null)
            finish();
        else
            api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Mini-program launch results are checked before errCode, so they close the activity
        // whatever the error code is.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            finish();
            return;
        }

        switch (baseResp.errCode) {
            // Denied and cancelled both end here; the toast appears only for sign-in responses,
            // but every response type closes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    ToastUtils.showShort(R.string.login_error);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    final String code = ((SendAuth.Resp) baseResp).code;

                    // The same auth code may be delivered more than once; only exchange it once
                    if (!lastAuthCode.equals(code)) {
                        // The code is recorded before the request starts, so a repeat delivery
                        // during the request is skipped too.
                        lastAuthCode = code;
                        requestWxLogin(code);
                        LogUtils2.log("reqtoken-" + code);
                    }
                } else
                    finish();
                break;
        }
    }
}
