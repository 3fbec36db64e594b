/*
 * Registers a new phone from the login screen. The test switches to page 1, requests an SMS code,
 * reads that code back from the test server, and submits it with a password. It then checks that
 * ExamTypeActivity is started next, that the login screen finishes, and that the stored token
 * fetches the new account's details from the server.
 */
package com.talbetra.edu.ui.activities.login;

import static com.talbetra.edu.ui.activities.login.LoginPages.codeButton;
import static com.talbetra.edu.ui.activities.login.LoginPages.page;
import static com.talbetra.edu.ui.activities.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.image.PrefUtils;

/**
 * A new user registers with phone, SMS code and password, then picks an exam type.
 */
public class RegisterTest extends AppTest {

    @Test
    public void newPhoneRegisters() throws Exception {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        // switch_tv moves from the opening page to page 1, the register page.
        tap(activity.findViewById(R.id.switch_tv));
        View page = page(activity, 1);
        assertEquals(View.VISIBLE, page.getVisibility());
        type(page, R.id.phone_edt, "13700137000");
        tap(codeButton(page));
        assertEquals("验证码获取成功", toastText());
        // The code comes from the test server for this phone, so it matches the one just
        // requested.
        type(page, R.id.code_edt, server.smsCode("13700137000"));
        type(page, R.id.pwd_edt, "pass1234");
        tap(page.findViewById(R.id.reg_btn));

        // After registration the exam-type screen is the next started activity, and the login
        // screen finishes.
        assertEquals(ExamTypeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.reg_success_prompt), toastText());
        assertEquals(EduApp.sToken, PrefUtils.get(activity, "pref_token", ""));
        // The server's details call with the new token confirms the account carries the new phone.
        assertTrue(get("userinfo/v1/details", EduApp.sToken).contains("\"mobile\":\"13700137000\""));
    }
}
