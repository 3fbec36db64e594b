/*
 * Hands in homework for course 102 straight to the test server, then walks the homework screen.
 * The featured list shows that answer and takes a like. The user's own list opens it in the submit
 * screen, and resubmitting from there must keep the picture sent the first time.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.SubmitTaskActivity;
import com.talbetra.edu.ui.activities.course.WatchCourseTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The featured homework lists the answers handed in, which can be liked; my homework lists
 * mine and opens it for editing while it is not graded; the edit keeps its pictures.
 */
public class MyHomeworkTest extends AppTest {

    /** Hands in the homework of a course, with a picture, as the homework screen sends it. */
    static void handIn(String courseId, String taskId, String content) throws Exception {
        // Posts the same form fields the homework screen sends. The values are joined without URL
        // encoding, so ids and content must not contain & or = or anything that needs escaping.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/tasks").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", EduApp.sToken);
        // file_path names a file the test server serves under /files, which the test's final
        // assertion looks for.
        c.getOutputStream().write(("course_id=" + courseId + "&downtask_id=" + taskId + "&content=" + content
                + "&file_path=avatar.png").getBytes(StandardCharsets.UTF_8));
        // Asking for the response is what completes the request. Closing the stream at once
        // discards the response body.
        c.getInputStream().close();
    }

    @Test
    public void featuredHomeworkIsLikedAndMineOpensForEditing() throws Exception {
        login("13800138000");
        WatchCourseTest.buy("102");
        handIn("102", "502", "essay");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(3);
        main.findViewById(R.id.mine_homework).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MineHomeworkActivity.class.getName(), intent.getComponent().getClassName());
        MineHomeworkActivity homework = Robolectric.buildActivity(MineHomeworkActivity.class, intent).setup().get();

        RecyclerView featured = homework.findViewById(R.id.chosen_homework_list);
        View answer = WatchCourseTest.row(featured, 0);
        assertEquals("essay", ((TextView) answer.findViewById(R.id.homework_content)).getText().toString());
        TextView likes = answer.findViewById(R.id.homework_like);
        // The like count carries a unit suffix, and one tap must move it from 0 to 1.
        assertEquals("0人", likes.getText().toString());
        answer.findViewById(R.id.like_btn).performClick();
        waitFor(() -> "1人".equals(likes.getText().toString()));

        // This button switches the same screen to the user's own homework list.
        homework.findViewById(R.id.mine_homework).performClick();
        RecyclerView mine = homework.findViewById(R.id.mine_homework_list);
        View row = WatchCourseTest.row(mine, 0);
        assertEquals("申论高分写作录播课", ((TextView) row.findViewById(R.id.homework_title)).getText().toString());
        row.findViewById(R.id.forward).performClick();
        Intent edit = nextStartedActivity();
        assertEquals(SubmitTaskActivity.class.getName(), edit.getComponent().getClassName());
        SubmitTaskActivity task = Robolectric.buildActivity(SubmitTaskActivity.class, edit).setup().get();
        // The submit screen loads the earlier answer by itself, so its text is awaited before
        // resubmitting.
        waitFor(() -> "essay".equals(task.answerEdt.getText().toString()));
        task.submitBtn.performClick();
        waitFor(task::isFinishing);
        String saved = get("tasks/hot?pageNum=1&pageSize=10", EduApp.sToken);
        // The picture's URL is built from the test server's base address. A resubmit that dropped
        // the picture would leave this URL out of the hot list.
        assertTrue(saved, saved.contains("\"url\":\"" + server.url() + "/files/avatar.png\""));
    }
}
