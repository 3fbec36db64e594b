/*
 * Checks the course tab, reached with openCourseTab, which switches MainActivity to tab 1 and
 * waits for tab_rv. The first test reads texts from the whole window, then follows a category and
 * a book to the Intents they start. The second test logs in and taps a live course. It then moves
 * the main looper's clock past six minutes of preview and checks both the player state and what
 * the server reports.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.MoreCourseActivity;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import org.junit.Test;

import java.time.Duration;

/**
 * The course tab shows the category grid, the live preview, the boutique and activity blocks
 * and the hot books; a category opens its course list, a book its goods page.
 */
public class CourseHomeTest extends HomeTest {

    @Test
    public void courseHomeShowsBlocksAndOpensCategoryAndBook() {
        MainActivity main = openMain();
        openCourseTab(main);
        waitFor(() -> main.findViewById(R.id.tab_rv) != null);
        // Searching from the window root also covers blocks that lie outside tab_rv.
        View page = main.findViewById(R.id.tab_rv).getRootView();
        waitForText(page, "国考行测系统直播课");
        waitForText(page, "公考入门公开课");

        tap(waitForText(main.findViewById(R.id.tab_rv), "省考"));
        Intent next = nextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), next.getComponent().getClassName());
        // The category 省考 opens MoreCourseActivity with type "2".
        assertEquals("2", next.getStringExtra("type"));

        tap(waitForText(main.findViewById(R.id.hot_book_rv), "申论范文精选"));
        next = nextStartedActivity();
        assertEquals(ShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The book opens ShopGoodsDetailActivity with its id, 2002, in the "id" extra.
        assertEquals("2002", next.getStringExtra("id"));
    }

    @Test
    public void liveCourseOpensItsRoomAndItsPreviewStopsAfterSixMinutes() throws Exception {
        login("13800138000");
        MainActivity main = openMain();
        openCourseTab(main);
        waitFor(() -> main.findViewById(R.id.video_item_player) != null);
        // A boutique course on air opens its live room.
        tap(waitForText(main.findViewById(R.id.perfect_container), "国考行测系统直播课"));
        Intent live = nextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("ch101", live.getStringExtra("channel_id"));

        IndexVideoPlayer player = main.findViewById(R.id.video_item_player);
        // The clock is advanced only once the player reports PLAYING, so the advance below starts
        // from a playing state.
        waitFor(() -> player.getCurrentState() == IndexVideoPlayer.CURRENT_STATE_PLAYING);

        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        // 361 seconds is one second past six minutes (360 s), so a limit of exactly six minutes
        // has elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(361));
        assertEquals(IndexVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        waitForText(player, main.getString(R.string.video_click));
        // The server is polled until its response for course 101, lesson 10101 contains "time":0.
        // Checked exceptions from get are wrapped in AssertionError so that they fail the test
        // from inside the lambda.
        waitFor(() -> {
            try {
                return get("course/sign/die_date?course_id=101&lesson_id=10101&time=-1", EduApp.sToken).contains("\"time\":0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
