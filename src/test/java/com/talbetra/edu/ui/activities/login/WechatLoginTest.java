package com.talbetra.edu.ui.activities.login;

import static com.talbetra.edu.ui.activities.login.LoginPages.codeButton;
import static com.talbetra.edu.ui.activities.login.LoginPages.page;
import static com.talbetra.edu.ui.activities.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.image.PrefUtils;

/**
 * A user logs in with WeChat; the first time the WeChat account is bound to a phone, later
 * it logs straight in. No WeChat app runs here, so its answer is handed to WXEntryActivity as
 * WeChat would hand it.
 */
public class WechatLoginTest extends AppTest {

    /** WeChat's answer to the auth request: the user agreed, and a one-time code comes back. */
    private static WXEntryActivity answer(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The answer is delivered straight to onResp, which stands in for WeChat calling back.
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void firstLoginBindsPhoneThenLogsStraightIn() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        tap(page(activity, 2).findViewById(R.id.wechat_iv));
        WXEntryActivity entry = answer("wxuser_1");
        // Handling the answer finishes the entry activity. Waiting on that lets the login call
        // complete before the page is checked.
        waitFor(entry::isFinishing);

        View bind = page(activity, 4);
        assertEquals(View.VISIBLE, bind.getVisibility());
        // The hidden back button and the ignored back press keep an unbound WeChat user on the
        // bind page until a phone is given.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back_iv).getVisibility());
        activity.onBackPressed();
        assertFalse("no leaving the bind page", activity.isFinishing());
        type(bind, R.id.phone_edt, "13800138000");
        tap(codeButton(bind));
        assertEquals("验证码获取成功", toastText());
        // Clears the send-code toast, so the next toastText sees only the login toast.
        ShadowToast.reset();
        type(bind, R.id.code_edt, server.smsCode("13800138000"));
        tap(bind.findViewById(R.id.reg_btn));

        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.login_success_prompt), toastText());
        String firstToken = EduApp.sToken;
        assertEquals(firstToken, PrefUtils.get(activity, "pref_token", ""));
        // The WeChat account now logs in as the phone's existing user, not as a new one.
        assertEquals(server.login("13800138000")[0], EduApp.sUserId);

        // The same WeChat user again, with a new code: no binding this time.
        ShadowToast.reset();
        // A new code is used because each auth code is one-time. Reusing wxuser_1 would not show
        // the direct login.
        waitFor(answer("wxuser_2")::isFinishing);
        assertEquals(activity.getString(R.string.login_success_prompt), toastText());
        // Each login issues a fresh token.
        assertTrue(!EduApp.sToken.equals(firstToken));
        assertEquals(server.login("13800138000")[0], EduApp.sUserId);
    }
}
