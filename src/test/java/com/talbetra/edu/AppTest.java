package com.talbetra.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.SPStaticUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.image.FastClickGuard;
import app.image.FileUtils2;
import app.image.PrefUtils;
import app.ui.base.ActivityStack;
import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * Base of the app's tests: the backend stand-in runs for each test class and the app is pointed at
 * it, as the launcher does; requests finish on a background thread, so tests wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        // Set before any screen of the class is built, so every request the app makes goes to this
        // class's server and port.
        System.setProperty(EduApp.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app keeps its user in statics, which outlive one test in the same JVM. */
    @Before
    public void resetUser() {
        EduApp.sToken = "";
        EduApp.sUserId = "";
        EduApp.sUser = null;
        EduApp.sIsChooseExam = 0;
        // Clears what the last test stored through this utility, such as a remembered login or
        // seen guide.
        SPStaticUtils.clear();
        // Toasts are system toasts only while notifications are on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(true);
    }

    /**
     * External storage is where the camera folder lies, as on a device (Robolectric puts the public
     * folders elsewhere); the app keeps that folder (FileUtils2.cameraDir) in a static, taken in the
     * first test that uses it.
     */
    @Before
    public void keepExternalStorage() {
        // The storage root is two levels above the camera folder: for root/A/B it is root. Both
        // levels must exist, or getParent() returns null and this throws.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtils2.cameraDir).getParent().getParent());
    }

    /**
     * The app and its libraries keep state in statics, which outlive one test in the same JVM: a new
     * event bus (screens left open stay subscribed), no video playing, no test location, the tap
     * guards open again (a test's clock starts anew), and no screens on the app's activity stack
     * (a test's screens left open would stay its "current activity" and be kept from the collector),
     * and FileProvider finds the folders it shares in the next test's storage.
     */
    @After
    public void releaseStatics() throws Exception {
        // A screen left here from the last test would be taken as the next test's current one.
        ActivityStack.activities.clear();
        // EventBus.getDefault() builds a new bus when this is null, so the next test starts with
        // no subscribers.
        setStatic(EventBus.class, "defaultInstance", null);
        GSYVideoManager.releaseAllVideos();
        LocationClient.setTestLocation(null);
        // A ButterKnife click turns this off until a posted reset runs; a test that ends before
        // that would make the next test's first tap do nothing.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The next test's clock starts near zero, so an old click time would make its first taps
        // look too fast.
        setStatic(FastClickGuard.class, "lastClickTime", 0L);
        // FileProvider keeps its roots per authority; emptying this makes it read the roots again
        // against the next test's storage.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Only for static fields, since it passes null as the owner. The value must fit the field's
     * type: a long field takes 0L, not 0.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, a frame at a time, until done holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        // Measured on the wall clock, because answers come from real threads and the server, not
        // from the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper runs before done is checked, so work already posted counts before time
            // runs out.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Lets the request threads and the server move on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A frame passes while the test waits, so layouts the answers asked for are done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Taps the view, or its nearest clickable parent, as a finger would; ButterKnife takes one tap
     * per turn of the main loop, so the loop turns before and after it.
     */
    protected static void tap(View view) {
        // Stops at the root if nothing above is clickable; that root then gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Runs ButterKnife's pending reset from the last tap, so this tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a finger can get to the shown view: inside something that scrolls, or within the screen. */
    protected static boolean reachable(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            // Whatever scrolls can be moved into view, so only being shown matters.
            if (p instanceof ScrollView || p instanceof NestedScrollView) {
                return view.isShown();
            }
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only the height is checked, and the whole view has to fit: with a top at 1900, a height
        // of 200 and a 2000 root, 2100 > 2000 and it is out of reach.
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Waits for the next screen of the app that it starts and returns its intent. */
    protected static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each call takes an intent off the queue, so skipped intents are gone for later
            // calls.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips the system's permission and chooser screens.
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for a toast and returns its text; the app's toasts carry their text in their own view. */
    protected static String toastText() {
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        Toast toast = ShadowToast.getLatestToast();
        // The text is null when the toast was given its own view.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Depth first, the first TextView wins; null if the view holds none.
        return textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The first shown view under root whose text is text, or null. */
    protected static TextView text(View root, String text) {
        // Only VISIBLE counts, so an INVISIBLE or GONE view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text has to match, not just a part.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the album the screen opened as a gallery does, with a photo's file Uri, and crops
     * it on the crop screen the screen starts; returns the cropped file's Uri.
     */
    protected static Uri photoFromAlbum(Activity screen) {
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/avatar.png").getAbsoluteFile())));
        return crop(screen);
    }

    /**
     * Confirms (确定) the crop screen the screen started and hands its answer back; returns the
     * cropped file's Uri.
     */
    protected static Uri crop(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // No shown 确定 gives null, and tap then throws.
        tap(text(crop.getWindow().getDecorView(), "确定"));
        // The crop screen's own code and intent are passed on, so a cancelled crop reaches the
        // screen as cancelled.
        shadowOf(screen).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return UCrop.getOutput(shadowOf(crop).getResultIntent());
    }

    /** Logs a seeded user in as the login screens leave it: token and id in memory and storage. */
    protected static void login(String mobile) {
        // Index 0 is the user id, index 1 the token.
        String[] guidToken = server.login(mobile);
        EduApp.sUserId = guidToken[0];
        EduApp.sToken = guidToken[1];
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_user_id", guidToken[0]);
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_token", guidToken[1]);
    }

    /** Marks the guide of this version as seen, as GuideActivity does. */
    protected static void guideSeen() {
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_version_guide", 52);
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_guide_flag", 1);
    }

    /** A GET on the stand-in with the given token, as the app's "talbetra" client sends it. */
    protected static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/" + path).openConnection();
        // The token is sent bare, with no scheme before it.
        c.setRequestProperty("Authorization", token);
        // HttpURLConnection throws here on an error status, so a refused token fails the test.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
