/*
 * Sends feedback from the Mine tab. The first test picks a tag, types advice and a contact, and
 * adds a photo by standing in for the camera: it writes an image to the output uri the app passed
 * and returns RESULT_OK, then crops. It submits and counts exactly one upload and one feedback
 * request on the server. The second test submits advice that is too short and checks that it is
 * refused and no request is made.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Feedback with a tag, a text of at least 10 characters, a contact and a photo is sent.
 */
public class FeedbackTest extends MineTabTest {

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        login("13800138000");
        FeedbackActivity activity = openFromMine(R.id.feedback_fbl, FeedbackActivity.class);
        RadioGroup tags = activity.findViewById(R.id.radio_group);
        // The tags are loaded after the screen opens, and three are expected.
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.advice_edt)).setText("视频播放时偶尔会卡顿一下");
        ((EditText) activity.findViewById(R.id.contact_edt)).setText("13800138000");

        // The camera writes its photo where the picker's intent points; then the crop screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.findViewById(R.id.upload_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_take));
        // The camera intent is read back from the shadow, and its EXTRA_OUTPUT uri is where the
        // app expects the photo.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // The image is copied from a path relative to the working directory into that uri, as
            // a camera would write it.
            Files.copy(Paths.get("stubs/server/files/avatar.png"), out);
        }
        // The result carries no data, so the app has to read the photo from the output uri it
        // chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        crop(activity);
        FlexboxLayout photos = activity.findViewById(R.id.upload_fbl);
        // After one photo is added, the upload row holds two children.
        assertEquals(2, photos.getChildCount());

        // The hit count is taken before submitting, so the check below counts only this submit.
        int sent = server.hits("feedback/feedback");
        // The submit button must be reachable before it is clicked.
        assertTrue("提交 is in reach", reachable(activity.findViewById(R.id.submit_btn)));
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.feedback_toast_success), toastText());
        assertTrue(activity.isFinishing());
        // The photo is uploaded exactly once alongside the feedback.
        assertEquals(1, server.hits("upload/website/file"));
        assertEquals(sent + 1, server.hits("feedback/feedback"));
    }

    @Test
    public void shortFeedbackIsRefused() {
        login("13800138000");
        FeedbackActivity activity = openFromMine(R.id.feedback_fbl, FeedbackActivity.class);
        RadioGroup tags = activity.findViewById(R.id.radio_group);
        waitFor(() -> tags.getChildCount() == 3);
        ((EditText) activity.findViewById(R.id.advice_edt)).setText("太卡了");
        int sent = server.hits("feedback/feedback");

        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.feedback_toast_advice), toastText());
        assertFalse(activity.isFinishing());
        // The refused submit sent no feedback request.
        assertEquals(sent, server.hits("feedback/feedback"));
    }
}
