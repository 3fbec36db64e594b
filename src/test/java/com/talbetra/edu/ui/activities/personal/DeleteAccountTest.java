/*
 * Deletes the account from the profile screen through LogOffActivity. One dialog asks twice,
 * changing its text between the two taps. The test then checks that both screens finish, the token
 * is cleared, the Mine tab shows the logged-out label, the server no longer knows the phone, and
 * the search history preferences are empty.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user deletes the account from the profile screen, confirming twice.
 */
public class DeleteAccountTest extends MineTabTest {

    @Test
    public void twoConfirmsDeleteTheAccount() {
        login("13800138000");
        MainActivity main = openMineTab();
        // A search history entry is written first, so the last check proves that deleting the
        // account clears it.
        main.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("history", "行测").commit();
        EditUserinfoActivity profile = openProfile(main);
        tap(profile.findViewById(R.id.log_off));
        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class, nextStartedActivity()).setup().get();

        tap(logOff.findViewById(R.id.log_off_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要注销账号吗？", ((TextView) confirm.findViewById(R.id.desc_tv)).getText().toString());
        // The first confirmation keeps the same dialog open and replaces its text with a second
        // warning.
        tap(confirm.findViewById(R.id.sure_btn));
        assertTrue(confirm.isShowing());
        assertEquals(logOff.getString(R.string.logout_hint_again),
                ((TextView) confirm.findViewById(R.id.desc_tv)).getText().toString());
        // Only this second tap on the same button deletes the account.
        tap(confirm.findViewById(R.id.sure_btn));

        assertEquals(logOff.getString(R.string.log_off_success), toastText());
        assertTrue(logOff.isFinishing());
        assertTrue(profile.isFinishing());
        assertTrue(EduApp.sToken.isEmpty());
        assertEquals("请登录", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        // server.login returns null once the phone no longer has an account.
        assertNull("account gone", server.login("13800138000"));
        assertTrue(main.getSharedPreferences("search_history", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
