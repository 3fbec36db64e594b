/*
 * Checks handout downloads for a logged-in owner, reached through a course's resources tab or
 * through my handouts on the Mine tab, and what follows: the downloaded file opens in
 * PreviewFileActivity, or a failure toast appears with no screen started. tapHandout is the shared
 * path for the resources tab: log in, buy through WatchCourseTest, open the replay screen, expand
 * the lesson row and tap the handout row under it. List rows are addressed by position: row 1 is
 * the first lesson, and row 2 appears as its handout only after that lesson is tapped. The name
 * assertions on each row stop a test early when the list order differs.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.personal.MineHandoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The owner of a course downloads a handout from the course's resources, or from my handouts
 * on the Mine tab, and the file opens in the preview screen; a handout that cannot be fetched is
 * reported.
 */
public class CourseHandoutTest extends AppTest {

    /** Opens the resources of an owned course and taps the first handout of its first lesson. */
    static ReplayDetailActivity tapHandout(String courseId, String lessonName, String handoutName) throws Exception {
        login("13800138000");
        WatchCourseTest.buy(courseId);
        ReplayDetailActivity activity = WatchCourseTest.open(courseId).get();
        // The third tab shows the resources list.
        activity.tabs[2].performClick();
        RecyclerView resources = activity.findViewById(R.id.res_rv);
        TextView lesson = WatchCourseTest.row(resources, 1).findViewById(R.id.title_tv);
        assertEquals(lessonName, lesson.getText().toString());
        // Tapping the lesson row expands it, so row 2 is its handout; the name assertion below
        // confirms this.
        WatchCourseTest.row(resources, 1).performClick();
        TextView handout = WatchCourseTest.row(resources, 2).findViewById(R.id.name_tv);
        assertEquals(handoutName, handout.getText().toString());
        WatchCourseTest.row(resources, 2).performClick();
        // Returned so a caller can check what the tap led to, such as the failure toast.
        return activity;
    }

    @Test
    public void ownerDownloadsHandoutAndPreviewsIt() throws Exception {
        tapHandout("102", "第1讲 审题立意", "审题立意讲义");
        Intent preview = nextStartedActivity();
        assertEquals(PreviewFileActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("审题立意讲义", preview.getStringExtra("title"));
        String path = preview.getStringExtra("path");
        assertTrue(path, path.endsWith("examplecorp/handout.pdf"));
        // A PDF file starts with the bytes %PDF, so this checks the download wrote real content,
        // not just the name.
        assertTrue(new String(Files.readAllBytes(Paths.get(path))).startsWith("%PDF"));

        // The preview screen offers the file to another app.
        PreviewFileActivity file = Robolectric.buildActivity(PreviewFileActivity.class, preview).setup().get();
        file.findViewById(R.id.other_way_tv).performClick();
        Intent chooser = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the view intent in EXTRA_INTENT, whose type must say PDF for other
        // apps to offer to open it.
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void myHandoutsOpenFromTheMineTab() throws Exception {
        login("13800138000");
        WatchCourseTest.buy("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 is the Mine tab.
        main.switchTab(3);
        main.findViewById(R.id.mine_handout).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MineHandoutActivity.class.getName(), intent.getComponent().getClassName());
        MineHandoutActivity mine = Robolectric.buildActivity(MineHandoutActivity.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.handout_list);
        assertEquals("申论高分写作录播课", ((TextView) WatchCourseTest.row(list, 0).findViewById(R.id.parent_name)).getText().toString());
        // Counted before tapping, since the course's lessons load asynchronously and only a longer
        // list shows they arrived.
        int courses = list.getAdapter().getItemCount();
        WatchCourseTest.row(list, 0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() > courses);
        assertEquals("第1讲 审题立意", ((TextView) WatchCourseTest.row(list, 1).findViewById(R.id.handout_name)).getText().toString());
        WatchCourseTest.row(list, 1).performClick();
        assertEquals("审题立意讲义", ((TextView) WatchCourseTest.row(list, 2).findViewById(R.id.handout_name)).getText().toString());
        WatchCourseTest.row(list, 2).performClick();

        Intent preview = nextStartedActivity();
        assertEquals(PreviewFileActivity.class.getName(), preview.getComponent().getClassName());
        // The same handout opened from the Mine tab is saved under a different folder than in the
        // resources-tab test.
        assertTrue(preview.getStringExtra("path"), preview.getStringExtra("path").endsWith("talbetra/handout.pdf"));
    }

    @Test
    public void handoutThatCannotBeFetchedIsReported() throws Exception {
        ReplayDetailActivity activity = tapHandout("104", "第1讲 案例分析", "案例分析讲义");
        // Course 104's handout cannot be fetched, so the download ends in the failure toast.
        assertEquals(activity.getString(R.string.file_download_fail), toastText());
        // Checked after the toast, so no preview screen was started by the failed download.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
