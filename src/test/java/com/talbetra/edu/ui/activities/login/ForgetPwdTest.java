/*
 * Tests password reset on page 3 of LoginAndRegActivity. openWithCode moves from the code page to
 * the password page and then to the forgot-password page. It requests a code for the phone, types
 * the code the server recorded and clears the toast, so callers see only their own results.
 * Matching passwords give the reset toast and return to page 0, where the new password logs in and
 * sets a token. Different passwords are refused, the page stays shown and the code is left unused.
 */
package com.talbetra.edu.ui.activities.login;

import static com.talbetra.edu.ui.activities.login.LoginPages.codeButton;
import static com.talbetra.edu.ui.activities.login.LoginPages.page;
import static com.talbetra.edu.ui.activities.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A user who forgot the password sets a new one with an SMS code and logs in with it.
 */
public class ForgetPwdTest extends AppTest {

    /** The forgot-password page, reached from the password page; a code has been sent. */
    private View openWithCode(LoginAndRegActivity activity, String phone) {
        // The login_tv link on the code page switches to the password page at index 0.
        tap(page(activity, 2).findViewById(R.id.login_tv));
        tap(page(activity, 0).findViewById(R.id.forget_pwd_tv));
        View page = page(activity, 3);
        assertEquals(View.VISIBLE, page.getVisibility());
        type(page, R.id.phone_edt, phone);
        tap(codeButton(page));
        assertEquals("验证码获取成功", toastText());
        // Clearing toasts here lets callers compare toastText with the result of their own submit
        // alone.
        ShadowToast.reset();
        type(page, R.id.code_edt, server.smsCode(phone));
        return page;
    }

    @Test
    public void newPasswordLogsIn() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        View page = openWithCode(activity, "13900139000");
        type(page, R.id.pwd_edt, "newpass1");
        type(page, R.id.again_pwd_edt, "newpass1");
        tap(page.findViewById(R.id.login_btn));

        assertEquals(activity.getString(R.string.reset_success_prompt), toastText());
        // Back on the password page, the phone is kept.
        View login = page(activity, 0);
        assertEquals(View.VISIBLE, login.getVisibility());
        // Only the password is typed here; the phone must already be filled in after the reset.
        type(login, R.id.pwd_edt, "newpass1");
        tap(login.findViewById(R.id.login_btn));
        waitFor(activity::isFinishing);
        assertFalse(EduApp.sToken.isEmpty());
        // The server must also hold a login for this phone after the new password is used.
        assertNotNull(server.login("13900139000"));
    }

    @Test
    public void differentPasswordsAreRefused() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        View page = openWithCode(activity, "13900139000");
        type(page, R.id.pwd_edt, "newpass1");
        type(page, R.id.again_pwd_edt, "newpass2");
        tap(page.findViewById(R.id.login_btn));

        assertEquals(activity.getString(R.string.pwd_not_same_prompt), toastText());
        // The refusal keeps the user on the forgot-password page.
        assertEquals(View.VISIBLE, page.getVisibility());
        assertNotNull("code not used up", server.smsCode("13900139000"));
    }
}
