/*
 * Follows the two ways into live courses from the home tab: the living_btn button and the 直播列表
 * icon. Each step checks the started Intent and replays it into the next activity with
 * Robolectric. Only the first test logs in, and only the second test's course tap ends at
 * LoginAndRegActivity.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.LivingListActivity;
import com.talbetra.edu.ui.activities.course.NewLivingCourseListActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The live button of the home tab lists the courses on air, the live-list icon the live
 * courses; a live course opens its live room after login.
 */
public class BrowseLiveListsTest extends HomeTest {

    @Test
    public void liveButtonListsCoursesOnAir() {
        login("13800138000");
        MainActivity main = openMain();
        View button = main.findViewById(R.id.living_btn);
        // The click is made only after the button becomes VISIBLE; the wait covers the time until
        // the home data shows it.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Intent next = nextStartedActivity();
        assertEquals(LivingListActivity.class.getName(), next.getComponent().getClassName());
        LivingListActivity list = Robolectric.buildActivity(LivingListActivity.class, next).setup().get();

        tap(waitForText(list.findViewById(R.id.course_rv), "国考行测系统直播课"));
        next = nextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // Logged in, the tap on the course goes straight to LiveCourseDetailActivity, carrying
        // channel ch101.
        assertEquals("ch101", next.getStringExtra("channel_id"));
    }

    @Test
    public void liveListIconNeedsLoginForTheLiveRoom() {
        MainActivity main = openMain();
        tap(waitForText(main.findViewById(R.id.func_btn_vp), "直播列表"));
        Intent next = nextStartedActivity();
        assertEquals(NewLivingCourseListActivity.class.getName(), next.getComponent().getClassName());
        NewLivingCourseListActivity list = Robolectric.buildActivity(NewLivingCourseListActivity.class, next).setup().get();
        // The list page's title is expected to match the name of the icon that opened it.
        assertEquals("直播列表", ((android.widget.TextView) list.findViewById(R.id.title_tv)).getText().toString());

        tap(waitForText(list.findViewById(R.id.course_rv), "国考行测系统直播课"));
        // The list fits one page: no loading footer.
        assertFalse(((NewLivingCourseListActivity.CourseListAdapter) ((RecyclerView) list.findViewById(R.id.course_rv))
                .getAdapter()).getLoadMoreModule().hasLoadMoreView());
        // Without the login call the first test makes, the same course tap starts
        // LoginAndRegActivity instead of the live room.
        assertEquals(LoginAndRegActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
