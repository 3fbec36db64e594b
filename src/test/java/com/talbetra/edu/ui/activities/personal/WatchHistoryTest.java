/*
 * Seeds one watch record through courseTime/addTime, then opens the history screen from the Mine
 * tab of MainActivity and checks its row, the resume intent and deletion. Rows are reached through
 * WatchCourseTest.row, which waits for the adapter and scrolls to the row. The lesson sits at
 * position 1, so position 0 is not this row. Deletion is tried twice: once after the session ends
 * on the server, where it must be refused, and once after logging in again, where the server's
 * list must lose lesson 10401.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.WatchCourseTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The lessons watched today are listed on the Mine tab's watch history; one resumes its
 * lesson, and checked ones are deleted.
 */
public class WatchHistoryTest extends AppTest {

    @Test
    public void watchedLessonResumesAndIsDeleted() throws Exception {
        login("13800138000");
        // what the player records when the viewer leaves a lesson
        get("courseTime/addTime?courseId=104&lessonId=10401&hisTime=95", EduApp.sToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 is the one that holds the watch_history entry.
        main.switchTab(3);
        main.findViewById(R.id.watch_history).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(WatchHistoryActivity2.class.getName(), intent.getComponent().getClassName());
        WatchHistoryActivity2 history = Robolectric.buildActivity(WatchHistoryActivity2.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.history_list);
        // The name view is kept so the same row can be checked again after the refused delete.
        TextView name = WatchCourseTest.row(list, 1).findViewById(R.id.course_name);
        assertEquals("广州事业单位综合应用能力第1讲 案例分析", name.getText().toString());

        WatchCourseTest.row(list, 1).performClick();
        Intent resume = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("104", resume.getStringExtra("course_id"));
        assertEquals("10401", resume.getStringExtra("lesson_id"));

        // Edit mode is entered first. Each click is followed by an idle of the main looper so the
        // work it posts runs before the next step.
        history.findViewById(R.id.watch_history_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchCourseTest.row(list, 1).findViewById(R.id.item_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.delete_checked_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is captured before the request below, so the confirm clicked is the one shown
        // while the user was still logged in.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Signed out elsewhere meanwhile: the delete is refused and the row stays.
        get("df23e17ae17bf431d990d4ec24f48b78?guid=" + EduApp.sUserId, EduApp.sToken);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请先登录", toastText());
        assertEquals("广州事业单位综合应用能力第1讲 案例分析", name.getText().toString());

        // The refused try also reached delCourseHis, so after this second delete the count must be
        // 2.
        login("13800138000");
        history.findViewById(R.id.delete_checked_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.hits("courseTime/delCourseHis") == 2);
        // get throws checked exceptions, so the condition wraps them in an AssertionError.
        waitFor(() -> {
            try {
                return !get("courseTime/newGetCourseHisList?pageNum=1&pageSize=10", EduApp.sToken).contains("10401");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
