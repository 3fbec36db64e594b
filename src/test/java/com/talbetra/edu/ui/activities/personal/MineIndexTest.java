/*
 * Drives the main screen's Mine tab for a logged-in user. It checks the loaded nickname and
 * counts, then turns off the course finder through its dialog. It also checks that a login event
 * leaves the app holding the device token the test server stored for that phone number.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.ui.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.image.PrefUtils;

/**
 * The Mine tab shows the user, the counts and the course finder, and registers for push on login.
 */
public class MineIndexTest extends MineTabTest {

    @Test
    public void mineTabShowsTheUserAndTheCourseFinder() {
        login("13800138000");
        MainActivity main = openMineTab();
        TextView nickname = main.findViewById(R.id.nickname);
        TextView courses = main.findViewById(R.id.course_count);
        // The nickname and the course count both arrive from the server after the tab shows, so
        // the test waits for the two together before it reads the coupon count.
        waitFor(() -> "小明".contentEquals(nickname.getText()) && "1".contentEquals(courses.getText()));
        assertEquals("0", ((TextView) main.findViewById(R.id.coupon_count)).getText().toString());

        View finder = main.findViewById(R.id.find_course);
        assertEquals(View.VISIBLE, finder.getVisibility());
        finder.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(dialog::isShowing);
        // Choosing this dialog button must hide the finder and leave pref_find_course at 1. The
        // read below falls back to 0 when the key is absent.
        dialog.findViewById(R.id.no_notify_btn).performClick();
        waitFor(() -> finder.getVisibility() == View.GONE);
        assertEquals(1, (int) PrefUtils.get(RuntimeEnvironment.getApplication(), "pref_find_course", 0));
    }

    @Test
    public void loginRegistersThePushToken() {
        login("13900139000");
        openMineTab();
        // Posting the event directly starts the token registration. The wait then compares the
        // app's token with the one the server stored for this phone.
        EventBus.getDefault().post(new LoginEvent(1));
        // The token is the one the app was given by the push service when it started.
        waitFor(() -> EduApp.sDevToken != null && EduApp.sDevToken.equals(server.deviceToken("13900139000")));
    }
}
