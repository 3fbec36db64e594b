package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests whose jobs begin on the Mine tab of the main screen.
 */
public abstract class MineTabTest extends AppTest {

    private ActivityController<MainActivity> main;

    /** The main screen showing one of its tabs. */
    protected MainActivity mainTab(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().switchTab(tab);
        return main.get();
    }

    /** The main screen showing the Mine tab. */
    protected MainActivity mineTab() {
        return mainTab(3);
    }

    /** Taps an entry of the Mine tab and returns the screen it opens, started from its intent. */
    protected <T extends Activity> T openFromMine(int entryId, Class<T> screen) {
        mineTab().findViewById(entryId).performClick();
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The main screen's tabs listen on the event bus, which outlives a test; a tap's debounce
     * (ButterKnife) is lifted by a message that must run before the test ends.
     */
    @After
    public void closeMain() {
        shadowOf(Looper.getMainLooper()).idle();
        if (main != null) {
            main.pause().stop().destroy();
        }
    }
}
