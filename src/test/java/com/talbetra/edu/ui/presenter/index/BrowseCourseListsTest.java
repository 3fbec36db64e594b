/*
 * Drives the course home's category lists, its more entries and the recorded list against the test
 * server. openCategory taps a category on the course tab and builds the MoreCourseActivity it
 * starts. filter opens the end drawer, taps the conditions and confirms, with slide driving the
 * drawer's motion each time. The tests check that filtering narrows or empties the list, that an
 * unreachable server shows the error view, that the more entries start lists of types 2 and 1, and
 * that scrolling to the end of the recorded list loads its second page.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.rennemex.rconcise.RConcise;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.MoreCourseActivity;
import com.talbetra.edu.ui.activities.course.MultiCourseActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;
import com.talbetra.edu.ui.view.CommonErrorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * A category of the course home opens the course lists by category; the filter drawer
 * narrows the list of the shown category.
 */
public class BrowseCourseListsTest extends HomeTest {

    private MoreCourseActivity openCategory(String name) {
        MainActivity main = openMain();
        openCourseTab(main);
        // Taps the category once its text appears in the tab list.
        tap(waitForText(main.findViewById(R.id.tab_rv), name));
        Intent next = nextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), next.getComponent().getClassName());
        // Builds the started screen from the recorded intent, so it gets the extras the category
        // set.
        return Robolectric.buildActivity(MoreCourseActivity.class, next).setup().get();
    }

    /** Picks the conditions in the drawer and closes it with the confirm button. */
    private void filter(MoreCourseActivity list, String... conditions) {
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        list.findViewById(R.id.filter_iv).performClick();
        // isDrawerOpen is checked only after a slide, once the drawer's settle has been driven.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        for (String condition : conditions) {
            waitForText(list.findViewById(R.id.filter_rv), condition).performClick();
        }
        list.findViewById(R.id.sure_btn).performClick();
        slide(drawer);
        // Not visible at all means the close has run to its end, not merely started.
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
    }

    /** Runs the drawer's slide for 1 s, a frame each 16 ms, as drawing the screen would. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms each advance 960 ms, about one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll lets the drawer step its settle for the time just idled.
            drawer.computeScroll();
        }
    }

    @Test
    public void filteringNarrowsTheCategoryList() {
        MoreCourseActivity list = openCategory("国考");
        View pages = list.findViewById(R.id.container_vp);
        SlidingTabLayout tabs = list.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3);
        waitForText(pages, "国考行测系统直播课");
        waitForText(pages, "申论高分写作录播课");

        filter(list, "录播课");
        waitFor(() -> text(pages, "国考行测系统直播课") == null);
        // The count shows 1: only the recorded course is left.
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.num_tv)).getText().toString());
        tap(waitForText(pages, "申论高分写作录播课"));
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        MoreCourseActivity list = openCategory("国考");
        View pages = list.findViewById(R.id.container_vp);
        waitForText(pages, "申论高分写作录播课");
        filter(list, "免费");
        // The free filter matches nothing, so the page shows the empty course text.
        waitForText(pages, list.getString(R.string.empty_course_view));
        assertNull(text(pages, "申论高分写作录播课"));
    }

    @Test
    public void failedAnswerShowsTheErrorView() {
        MoreCourseActivity list = openCategory("国考");
        waitForText(list.findViewById(R.id.container_vp), "申论高分写作录播课");
        // The server stops answering: the app's client points at a closed port.
        RConcise.inst().register("talbetra", "http://127.0.0.1:1/v1/", 2000);
        // A new list screen of type 1 is built so that its first load goes to the closed port.
        Intent again = new Intent(list, MoreCourseActivity.class).putExtra(MoreCourseActivity.TYPE, "1");
        MoreCourseActivity failed = Robolectric.buildActivity(MoreCourseActivity.class, again).setup().get();
        CommonErrorView error = failed.findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void blockMoreListsTheBlockAndLiveMoreTheLiveCourses() {
        MainActivity main = openMain();
        openCourseTab(main);
        waitForText(main.findViewById(R.id.perfect_container), "申论高分写作录播课");
        main.findViewById(R.id.perfect_course).performClick();
        Intent next = nextStartedActivity();
        // The block's more entry starts the multi list with type 2; live more below uses type 1.
        assertEquals(2, next.getIntExtra("type", 0));
        MultiCourseActivity boutique = Robolectric.buildActivity(MultiCourseActivity.class, next).setup().get();
        waitForText(boutique.findViewById(R.id.course_rv), "申论高分写作录播课");

        finishQueuedWork();
        main.findViewById(R.id.live_more).performClick();
        next = nextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        MultiCourseActivity live = Robolectric.buildActivity(MultiCourseActivity.class, next).setup().get();
        waitForText(live.findViewById(R.id.course_rv), "国考行测系统直播课");
    }

    @Test
    public void recordedListLoadsItsNextPageAtTheEnd() {
        MainActivity main = openMain();
        tap(waitForText(main.findViewById(R.id.func_btn_vp), "录播课"));
        Intent next = nextStartedActivity();
        // The recorded entry starts the sub list with where 5.
        assertEquals(5, next.getIntExtra(SubCourseListActivity.WHERE, 0));
        SubCourseListActivity list = Robolectric.buildActivity(SubCourseListActivity.class, next).setup().get();
        RecyclerView courses = list.findViewById(R.id.course_rv);
        waitForText(courses, "申论高分写作录播课");
        // 12 recorded courses: the first page holds 10, the end of the list asks for the rest.
        waitFor(() -> {
            // Scrolls to the last item on each poll, since the item count grows once the next page
            // arrives.
            courses.scrollToPosition(courses.getAdapter().getItemCount() - 1);
            return text(courses, "事业单位公基专项第10期") != null;
        });
        // Two calls, the first page and the one asked for at the end, give 10 + 2 = 12 courses.
        assertEquals(2, server.hits("shopCourse/recordListCourse"));
    }
}
