/*
 * Runs the app from its launcher screen under Robolectric and follows each screen it starts, up to
 * ten hops, building every next activity from the exact intent the previous one sent. The server
 * is started and its address put in a system property once per class, before the test builds any
 * screen. A hop ends when no new intent turns up within a bounded number of main-looper turns; the
 * last screen built is then laid out, its visible texts printed depth-first, and its decor view
 * drawn into a bitmap saved as PNG.
 */
package com.talbetra.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetra.edu.ui.activities.login.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as Android would: the backend stand-in, the setting that points the app at it,
 * the launcher activity and every screen it routes to. Prints the screen reached and its texts
 * and saves a picture of it under target/. Run with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before the test method, so the address exists by the time SplashActivity is
        // built.
        server = StubServer.start();
        System.setProperty(EduApp.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Follow the screens the app starts until one stays.
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            // At most 100 polls per hop; each one first runs queued main-looper work, since a
            // screen starts the next one from posted callbacks.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Sleeps only while nothing has started and the screen is still alive: from i = 0
                // to i = 41 that is 42 sleeps of 50 ms, about 2.1 s, before giving up; a finishing
                // screen is polled without sleeping.
                if (next == null && !activity.isFinishing()) {
                    Thread.sleep(50);
                    if (i > 40) {
                        break;
                    }
                }
            }
            // No intent means the current screen stays, so it is the one reported.
            if (next == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        // Runs whatever the last screen posted so its views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor view yields a
        // 1x1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The name follows the screen, for example launcher-MainActivity.png; FileOutputStream
        // fails if target/ does not exist.
        File png = new File("target/launcher-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first over the tree; an INVISIBLE or GONE view hides its whole subtree, and empty
     * texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
