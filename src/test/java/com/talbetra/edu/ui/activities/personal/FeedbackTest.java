package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.model.CameraBean;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J52: feedback with a tag, a text of at least 10 characters, a contact and a photo is sent.
 */
public class FeedbackTest extends MineTabTest {

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        login("13800138000");
        FeedbackActivity activity = openFromMine(R.id.feedback_fbl, FeedbackActivity.class);
        RadioGroup tags = activity.findViewById(R.id.radio_group);
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.advice_edt)).setText("视频播放时偶尔会卡顿一下");
        ((EditText) activity.findViewById(R.id.contact_edt)).setText("13800138000");

        // The camera's photo, as the picker's camera step leaves it (that step cannot run here: on
        // SDK 35 MediaStore refuses the _data column it inserts); then the crop screen, confirmed.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraBean.getInstance().setPath(Uri.fromFile(photo));
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        tap(textView(cropScreen.getWindow().getDecorView(), "确定"));
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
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
