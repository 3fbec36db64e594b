/*
 * Checks teacher rating for lesson 10201 of course 102 by its owner. Earlier watch time is
 * recorded on the server, then the course is opened and played. On the contents tab the test idles
 * the looper in 100 ms steps until the evaluate icon appears. After the star request is hit and a
 * short pause, the dialog must show the teacher, the rating text and a first tag. Submitting with
 * no tag is refused. Submitting with the tag closes the dialog, shows the success toast and
 * updates the course's score and rating count on the server. A second submit for the same lesson
 * must get the already-rated toast.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The owner of a course rates the teacher of the lesson playing, with stars and tags; a
 * lesson is rated once.
 */
public class RateTeacherTest extends AppTest {

    @Test
    public void ownerRatesLessonTeacherOnce() throws Exception {
        login("13800138000");
        WatchCourseTest.buy("102");
        // the lesson was watched before (as the player records it)
        get("courseTime/addTime?courseId=102&lessonId=10201&hisTime=30", EduApp.sToken);
        ReplayDetailActivity activity = WatchCourseTest.open("102").get();
        WatchCourseTest.playOverMobileData(activity);
        activity.tabs[1].performClick();
        View evaluate = activity.findViewById(R.id.evaluate_iv);
        // Idling 100 ms per poll lets delayed main-thread tasks run; in Robolectric's paused
        // looper, waiting alone would not run them.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return evaluate.getVisibility() == View.VISIBLE;
        });

        // the dialog shows the teacher and the stars once their request is back
        waitFor(() -> server.hits("teacher_comment/star/10201") == 1);
        // A 300 ms real-time pause after the hit gives the star response time to reach the dialog
        // before it is opened.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        evaluate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李老师", ((TextView) dialog.findViewById(R.id.teacher_name_tv)).getText().toString());
        assertEquals("非常满意", ((TextView) dialog.findViewById(R.id.evaluate_tv)).getText().toString());
        RecyclerView tags = dialog.findViewById(R.id.tag_rv);
        TextView tag = WatchCourseTest.row(tags, 0).findViewById(R.id.tag_tv);
        assertEquals("讲解清晰", tag.getText().toString());
        // Submitting before any tag is chosen must be refused with a toast.
        dialog.findViewById(R.id.submit_btn).performClick();
        assertEquals("请至少选择一个标签", toastText());
        tag.performClick();
        dialog.findViewById(R.id.submit_btn).performClick();
        // Polled, because the success toast comes only after the network reply.
        waitFor(() -> activity.getString(R.string.evaluate_success_prompt).equals(toastText()));
        assertFalse(dialog.isShowing());
        String intro = get("course_cache/info/102", EduApp.sToken);
        // The server's cached course info must reflect the new rating: a score of 9.0 over 26
        // ratings.
        assertTrue(intro, intro.contains("\"score\":\"9.0\"") && intro.contains("\"amount\":26"));

        evaluate.performClick();  // the tag picked before is still picked
        shadowOf(Looper.getMainLooper()).idle();
        // Resubmitting for the same lesson must be answered with the already-evaluated prompt
        // instead of the success prompt.
        dialog.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> activity.getString(R.string.evaluate_again_prompt).equals(toastText()));
    }
}
