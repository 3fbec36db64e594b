/*
 * Launches the splash screen under different saved states and checks which screen it starts next,
 * using the login and guide helpers of AppTest. Each test builds SplashActivity through
 * Robolectric and reads the next started intent. The logged-in path may pass through a countdown
 * screen before main. The wide-screen test checks the stored splash image URL instead of the next
 * screen.
 */
package com.talbetra.edu.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.ui.activities.GuideActivity;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start screen routes to the guide, the exam choice or the main screen.
 */
public class StartAppTest extends AppTest {

    @Test
    public void firstStartShowsGuide() {
        // Nothing is set up before this launch, so the first intent started must be the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInStartRefreshesUserAndReachesMain() {
        guideSeen();
        login("13800138000");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStartedActivity();
        // The splash may start the countdown screen instead of main. In that case the countdown is
        // built from that intent and given 4 seconds of main-looper time, a second more than it
        // shows, and the intent it starts replaces next.
        if (next.getComponent().getClassName().equals(SplashCountDownActivity.class.getName())) {
            // The launch's own splash request may have cached its image by now: it shows for 3 s.
            Robolectric.buildActivity(SplashCountDownActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            next = nextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("user refreshed from the server", EduApp.sUser);
        // The value is 0 here for a user whose exam type is known, and 1 in the last test for a
        // user without one.
        assertEquals(0, EduApp.sIsChooseExam);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void wideScreenGetsSplashImage() {
        guideSeen();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The qualifiers set the screen size, and the test ends once the stored img_url ends with
        // the file this size picks.
        waitFor(() -> SPStaticUtils.getString("img_url", "").endsWith("/splash_xxh.png"));
    }

    @Test
    public void userWithoutExamTypeIsSentToExamType() {
        guideSeen();
        login("13900139000");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(ExamTypeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, EduApp.sIsChooseExam);
    }
}
