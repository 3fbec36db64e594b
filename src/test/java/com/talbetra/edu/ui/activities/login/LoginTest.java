/*
 * Drives the login screen under Robolectric through phone-and-password login, once with the
 * matching password and once with a mismatched one, against the test server. Each test first
 * switches to page 0 through openPasswordPage, then types into the phone and password rows and
 * taps the login button. The success case checks the toast, the token held in EduApp and the same
 * token stored under pref_token, and the user fetched afterwards. The refused case checks that no
 * token is set and the screen stays open.
 */
package com.talbetra.edu.ui.activities.login;

import static com.talbetra.edu.ui.activities.login.LoginPages.page;
import static com.talbetra.edu.ui.activities.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.image.PrefUtils;

/**
 * A user logs in with phone and password from the login screen.
 */
public class LoginTest extends AppTest {

    /**
     * The activity opens on page 2; tapping its login_tv link switches to page 0. The assert
     * confirms the switch before any typing is done.
     */
    private LoginAndRegActivity openPasswordPage() {
        LoginAndRegActivity activity = Robolectric.buildActivity(LoginAndRegActivity.class).setup().get();
        tap(page(activity, 2).findViewById(R.id.login_tv));
        assertEquals(View.VISIBLE, page(activity, 0).getVisibility());
        return activity;
    }

    @Test
    public void phoneAndPasswordLogIn() {
        LoginAndRegActivity activity = openPasswordPage();
        View page = page(activity, 0);
        type(page, R.id.phone_edt, "13800138000");
        type(page, R.id.pwd_edt, "123456");
        tap(page.findViewById(R.id.login_btn));

        // The activity finishes only after the server has answered, so the checks below wait on
        // isFinishing instead of reading state right after the tap.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.login_success_prompt), toastText());
        assertFalse(EduApp.sToken.isEmpty());
        // The token must be both held in memory and persisted in preferences under pref_token.
        assertEquals(EduApp.sToken, PrefUtils.get(activity, "pref_token", ""));
        assertNotNull("user fetched after login", EduApp.sUser);
        assertEquals("13800138000", EduApp.sUser.mobile);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginAndRegActivity activity = openPasswordPage();
        View page = page(activity, 0);
        type(page, R.id.phone_edt, "13800138000");
        type(page, R.id.pwd_edt, "654321");
        tap(page.findViewById(R.id.login_btn));

        // A refused login leaves the token empty and the activity open.
        assertEquals("密码不匹配", toastText());
        assertTrue(EduApp.sToken.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
