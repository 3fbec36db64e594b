/*
 * Covers the two ways a session ends on the Mine tab. The exit button clears the app's token, the
 * saved preference and the server session. A saved token the server rejects is dropped when the
 * tab shows, leaving the logged-out nickname text.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.image.PrefUtils;

/**
 * The Mine tab checks the session each time it shows, and logs the user out on request.
 */
public class SessionTest extends MineTabTest {

    @Test
    public void exitLogsOut() throws Exception {
        login("13800138000");
        // Kept aside because exit clears EduApp.sToken, and the server check below needs the old
        // value.
        String token = EduApp.sToken;
        MainActivity main = openMineTab();
        tap(main.findViewById(R.id.exit_btn));

        TextView nickname = main.findViewById(R.id.nickname);
        waitFor(() -> nickname.getText().toString().equals("请登录"));
        assertTrue(EduApp.sToken.isEmpty());
        assertEquals("", PrefUtils.get(main, "pref_token", ""));
        assertTrue("server session ended", get("userinfo/v1/checktoken?token=" + token, token).contains("\"data\":false"));
        // Logged out, the Mine tab's entries lead to the login screen.
        tap(nickname);
        assertEquals(LoginAndRegActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleSessionIsDropped() {
        login("13800138000");
        // Both the in-memory token and the saved one are replaced, so the new main screen starts
        // from this token whichever of the two it reads.
        EduApp.sToken = "0123456789abcdef0123456789abcdef";
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_token", EduApp.sToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));

        TextView nickname = main.findViewById(R.id.nickname);
        waitFor(() -> EduApp.sToken.isEmpty() && nickname.getText().toString().equals("请登录"));
        assertEquals("", PrefUtils.get(main, "pref_token", ""));
        // The saved user id must be cleared along with the token.
        assertEquals("", PrefUtils.get(main, "pref_user_id", ""));
    }
}
