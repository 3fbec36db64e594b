package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J52: feedback with a tag, a text of at least 10 characters and a contact is sent.
 */
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackIsSent() {
        login("13800138000");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RadioGroup tags = activity.findViewById(R.id.radio_group);
        waitFor(() -> tags.getChildCount() == 3);
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.advice_edt)).setText("视频播放时偶尔会卡顿一下");
        ((EditText) activity.findViewById(R.id.contact_edt)).setText("13800138000");

        int sent = server.hits("feedback/feedback");

        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.feedback_toast_success), toastText());
        assertTrue(activity.isFinishing());
        assertEquals(sent + 1, server.hits("feedback/feedback"));
    }

    @Test
    public void shortFeedbackIsRefused() {
        login("13800138000");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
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
