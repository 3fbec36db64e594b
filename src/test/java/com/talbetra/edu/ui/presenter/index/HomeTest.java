package com.talbetra.edu.ui.presenter.index;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.image.PrefUtils;

/**
 * Base of the discovery tests: the main screen as a returning user sees it (guide seen, protocol
 * agreed), and a look-up of shown texts.
 */
public abstract class HomeTest extends AppTest {

    protected static MainActivity openMain() {
        guideSeen();
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_protocol", 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs what a tap left queued: ButterKnife's click listeners ignore taps until a task of theirs runs. */
    protected static void finishQueuedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the course tab once its page has loaded (its placeholder stands in for it until then). */
    protected static void openCourseTab(MainActivity main) {
        main.switchTab(1);
        waitFor(() -> main.findViewById(R.id.tab_rv) != null);
    }

    /** Waits for text to show under root and returns its view. */
    protected static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = text(root, text)) != null);
        return found[0];
    }
}
