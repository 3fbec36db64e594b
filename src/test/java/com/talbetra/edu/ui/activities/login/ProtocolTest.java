/*
 * Starts MainActivity on a fresh run and follows the user-agreement dialog to its end. The
 * negative button opens ProtocolActivity, whose last container child is a WebView loading
 * files/protocol.html from the test server, and its back arrow closes it. The positive button then
 * stores 1 under pref_protocol, and a second MainActivity shows no dialog. The same dialog object
 * is kept for the whole test, and both of its buttons are tapped in turn.
 */
package com.talbetra.edu.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.image.PrefUtils;

/**
 * On the home screen a new user reads the user agreement (a page of the server) and agrees to
 * it; it is not asked again.
 */
public class ProtocolTest extends AppTest {

    @Test
    public void agreeingEndsTheQuestion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs queued work, so a dialog queued during setup is showing
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button does not end the question: it starts the agreement page, and the
        // same dialog is tapped again afterwards.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, nextStartedActivity()).setup().get();
        assertEquals(protocol.getString(R.string.protocol_title),
                ((TextView) protocol.findViewById(R.id.title_tv)).getText().toString());
        FrameLayout container = protocol.findViewById(R.id.container);
        // The WebView is taken as the container's last child, and its last loaded URL is compared
        // with the server's address.
        String page = shadowOf((WebView) container.getChildAt(container.getChildCount() - 1)).getLastLoadedUrl();
        assertEquals(server.url() + "/files/protocol.html", page);
        // The page is also fetched straight from the server, so its content is checked as well as
        // its address.
        assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        tap(protocol.findViewById(R.id.back_iv));
        assertTrue(protocol.isFinishing());

        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // Agreement is recorded as the int 1, and 0 is the default get returns when nothing was
        // stored.
        assertEquals(1, PrefUtils.get(main, "pref_protocol", 0));

        // Resetting ShadowDialog clears the latest dialog, so the null check below sees only
        // dialogs from the second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not asked again", ShadowDialog.getLatestDialog());
    }
}
