/*
 * Runs the Mine tab's course list end to end against the test server. After buying course 102 the
 * user has two courses, searches them down to the public one, opens it, hides it, then unhides it
 * from the hidden-courses screen. Each screen is started from the intent its click produced. The
 * last check reads the server's course list, so the unhide must reach the server and not only the
 * screen.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.WatchCourseTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * My courses on the Mine tab: search, open, hide; hidden courses are listed apart and can
 * be shown again.
 */
public class MyCoursesTest extends AppTest {

    /** The course title of a row, once the list shows courses (not its loading placeholder). */
    static String title(RecyclerView list, int position) {
        // While loading, rows show a placeholder without title_tv, so the row is looked up again
        // until one with a title is bound. The second lookup reads that bound row rather than a
        // stale reference.
        waitFor(() -> WatchCourseTest.row(list, position).findViewById(R.id.title_tv) != null);
        return ((TextView) WatchCourseTest.row(list, position).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void searchOpenHideAndShowAgain() throws Exception {
        login("13800138000");
        // Buying 102 adds the paid course, which the list shows above the public course.
        WatchCourseTest.buy("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 holds the mine_course entry. The tap only starts the course screen by
        // intent, so that intent is used here to build the screen the test drives.
        main.switchTab(3);
        main.findViewById(R.id.mine_course).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MineCourseActivity.class.getName(), intent.getComponent().getClassName());
        MineCourseActivity mine = Robolectric.buildActivity(MineCourseActivity.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.course_list);
        assertEquals("申论高分写作录播课", title(list, 0));
        assertEquals("公考入门公开课", title(list, 1));

        mine.findViewById(R.id.search_iv).performClick();
        EditText search = mine.findViewById(R.id.search_edit_text);
        search.setText("公开课");
        // The search runs on the enter key, so the test waits until the list holds only the one
        // matching course.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("公考入门公开课", title(list, 0));
        WatchCourseTest.row(list, 0).performClick();
        Intent opened = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("103", opened.getStringExtra("course_id"));

        WatchCourseTest.row(list, 0).findViewById(R.id.hide_iv).performClick();
        // hide_iv shows the row's action and action_tv confirms it. The list empties because the
        // single search result was the course just hidden.
        WatchCourseTest.row(list, 0).findViewById(R.id.action_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        mine.findViewById(R.id.hide_tv).performClick();
        Intent hiddenIntent = nextStartedActivity();
        assertEquals(HideCourseActivity.class.getName(), hiddenIntent.getComponent().getClassName());
        HideCourseActivity hidden = Robolectric.buildActivity(HideCourseActivity.class, hiddenIntent).setup().get();
        RecyclerView hiddenList = hidden.findViewById(R.id.course_rv);
        assertEquals("公考入门公开课", title(hiddenList, 0));
        WatchCourseTest.row(hiddenList, 0).findViewById(R.id.hide_iv).performClick();
        WatchCourseTest.row(hiddenList, 0).findViewById(R.id.action_tv).performClick();
        waitFor(() -> hiddenList.getAdapter().getItemCount() == 0);
        waitFor(() -> {
            try {
                // get throws checked exceptions, so any failure is rethrown as an AssertionError
                // inside the condition. An empty courseName asks for every course, and the list
                // must include the unhidden one again.
                return get("shopUser/findMyClass?courseName=", com.talbetra.edu.EduApp.sToken).contains("公考入门公开课");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
