/*
 * Checks the favourite round trip for course 102. The collection screen is first shown empty. The
 * collect icon in the course player is then tapped, and the test waits until the collect endpoint
 * has been hit once and the server reports ifCollect 1 for the course. The Mine tab's collection
 * entry then opens MineCollectionActivity. Its first row must carry the course title and, when
 * clicked, start ReplayDetailActivity with course_id "102" as a string extra.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.personal.MineCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The player's collect icon favourites a course; the Mine tab lists the favourites and opens
 * them.
 */
public class FavouriteCourseTest extends AppTest {

    @Test
    public void collectedCourseIsListedInFavouritesAndOpens() throws Exception {
        login("13800138000");
        // Built before collecting, so an empty favourites list proves that the later row comes
        // from this test.
        View none = Robolectric.buildActivity(MineCollectionActivity.class).setup().get().findViewById(R.id.no_collection);
        waitFor(none::isShown);
        assertEquals("暂无收藏", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
        ReplayDetailActivity course = WatchCourseTest.open("102").get();
        course.videoPlayer.findViewById(R.id.collect_iv).performClick();
        waitFor(() -> server.hits("course/collect") == 1);
        // Polled rather than checked once, since a counted hit does not by itself show the stored
        // state. The lambda cannot throw checked exceptions, so a failing get is rethrown as an
        // AssertionError.
        waitFor(() -> {
            try {
                return get("shopUser/list?courseId=102", EduApp.sToken).contains("\"ifCollect\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 is the Mine tab, where the collection entry lives.
        main.switchTab(3);
        main.findViewById(R.id.mine_collection).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MineCollectionActivity.class.getName(), intent.getComponent().getClassName());
        MineCollectionActivity favourites = Robolectric.buildActivity(MineCollectionActivity.class, intent).setup().get();
        RecyclerView list = favourites.findViewById(R.id.course_list);
        TextView name = WatchCourseTest.row(list, 0).findViewById(R.id.title_tv);
        assertEquals("申论高分写作录播课", name.getText().toString());
        // Clicking the favourite row must start the player screen through an intent whose course
        // id is a string, not a number.
        WatchCourseTest.row(list, 0).performClick();
        Intent opened = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("course_id"));
    }
}
