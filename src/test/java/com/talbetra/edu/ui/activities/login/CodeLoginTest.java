/*
 * Tests SMS-code login on page 2 of LoginAndRegActivity, using the LoginPages helpers. An
 * eleven-digit phone enables the code button. The code the server recorded then logs in, finishes
 * the login screen, starts the exam-type choice for a user who has none, and saves the token under
 * pref_token. A ten-digit phone keeps the button disabled, and no code is sent. A wrong code gets
 * the error toast, leaves the token empty and keeps the sent code on the server.
 */
package com.talbetra.edu.ui.activities.login;

import static com.talbetra.edu.ui.activities.login.LoginPages.codeButton;
import static com.talbetra.edu.ui.activities.login.LoginPages.page;
import static com.talbetra.edu.ui.activities.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.image.PrefUtils;

/**
 * A user logs in with phone and the SMS code sent to it, on the login screen's first page.
 */
public class CodeLoginTest extends AppTest {

    @Test
    public void smsCodeLogsIn() throws Exception {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        // Index 2 is the code-login page, which must be the visible one when the screen opens.
        View page = page(activity, 2);
        assertEquals(View.VISIBLE, page.getVisibility());
        type(page, R.id.phone_edt, "13900139000");
        tap(codeButton(page));
        assertEquals("验证码获取成功", toastText());
        // The code is read back from the test server, because no SMS reaches the test.
        type(page, R.id.code_edt, server.smsCode("13900139000"));
        tap(page.findViewById(R.id.login_btn));

        // This user has no exam type yet, so the exam choice opens.
        assertEquals(ExamTypeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The token in memory must equal the persisted one; the empty default would only match if
        // nothing had been saved and the token were also empty.
        assertEquals(EduApp.sToken, PrefUtils.get(activity, "pref_token", ""));
        assertTrue(get("userinfo/v1/details", EduApp.sToken).contains("\"mobile\":\"13900139000\""));
    }

    @Test
    public void codeButtonNeedsElevenDigits() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        View page = page(activity, 2);
        // Ten digits, one short of the length that enables the button.
        type(page, R.id.phone_edt, "1390013900");
        TextView code = codeButton(page);
        assertFalse(code.isEnabled());
        tap(code);
        // Null shows that no code was issued for that number, so tapping the disabled button sent
        // nothing.
        assertNull(server.smsCode("1390013900"));
        type(page, R.id.phone_edt, "13900139000");
        assertTrue(code.isEnabled());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        View page = page(activity, 2);
        type(page, R.id.phone_edt, "13800138000");
        tap(codeButton(page));
        assertEquals("验证码获取成功", toastText());
        // Reset, so the later toast check sees the login error rather than the earlier code toast.
        ShadowToast.reset();
        // Picks a code that differs from the one sent: if the sent code is 000000, 111111 is used
        // instead.
        String wrong = server.smsCode("13800138000").equals("000000") ? "111111" : "000000";
        type(page, R.id.code_edt, wrong);
        tap(page.findViewById(R.id.login_btn));

        assertEquals("验证码错误", toastText());
        assertTrue(EduApp.sToken.isEmpty());
        // A failed attempt must not use up the code that was sent.
        assertNotNull(server.smsCode("13800138000"));
    }
}
