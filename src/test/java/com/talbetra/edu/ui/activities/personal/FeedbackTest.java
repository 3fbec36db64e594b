package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J52: feedback with a tag, a text of at least 10 characters, a contact and a photo is sent.
 */
public class FeedbackTest extends MineTabTest {

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        login("13800138000");
        FeedbackActivity activity = openFromMine(R.id.feedback_fbl, FeedbackActivity.class);
        RadioGroup tags = activity.findViewById(R.id.radio_group);
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.advice_edt)).setText("视频播放时偶尔会卡顿一下");
        ((EditText) activity.findViewById(R.id.contact_edt)).setText("13800138000");

        // The photo as the crop screen gives it back (the camera and uCrop's screen cannot run here).
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        FlexboxLayout photos = activity.findViewById(R.id.upload_fbl);
        assertEquals(2, photos.getChildCount());

        int sent = server.hits("feedback/feedback");
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.feedback_toast_success), toastText());
        assertTrue(activity.isFinishing());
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
        assertEquals(sent, server.hits("feedback/feedback"));
    }
}
