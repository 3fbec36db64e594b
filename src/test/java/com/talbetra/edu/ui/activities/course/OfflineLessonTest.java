/*
 * Covers offline lessons for course 102 through chooseAll. That helper logs in, buys the course,
 * opens it, lets playback start, goes to the contents tab, opens the download chooser from the
 * first row, selects every lesson and taps the action. In the first test, storage is faked with
 * ShadowStatFs and Wi-Fi is off. The test accepts the no-Wi-Fi dialog, then accepts the second
 * dialog raised by the download list, runs DownloadService by hand and waits until both stored
 * lessons reach status 5. It then plays a row in LocalPlayerActivity. In the second test, zero
 * free blocks must raise the no-space dialog and start nothing.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.service.DownloadService;
import com.talbetra.edu.ui.activities.personal.CourseDownloadDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/**
 * The owner of a course picks its lessons for offline viewing; off Wi-Fi the download asks
 * first, without free space it is refused; the lessons download and play from the device.
 */
public class OfflineLessonTest extends AppTest {

    /** Picks every lesson of an owned course on its download screen and taps download. */
    static CourseChooseDownloadActivity chooseAll(String courseId) throws Exception {
        login("13800138000");
        WatchCourseTest.buy(courseId);
        ReplayDetailActivity course = WatchCourseTest.open(courseId).get();
        // Playback is allowed to start first; any mobile-data dialog shown on the way is accepted
        // by the helper.
        WatchCourseTest.playOverMobileData(course);
        // Index 1 is the contents tab; its first row carries the download entry that opens the
        // chooser.
        course.tabs[1].performClick();
        RecyclerView contents = course.findViewById(R.id.content_rv);
        WatchCourseTest.row(contents, 0).findViewById(R.id.download_tv).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(CourseChooseDownloadActivity.class.getName(), intent.getComponent().getClassName());
        CourseChooseDownloadActivity choose = Robolectric.buildActivity(CourseChooseDownloadActivity.class, intent).setup().get();
        // Called only for its wait: it returns once the chooser's list has a first row, so the
        // select-all tap acts on loaded items.
        WatchCourseTest.row(choose.findViewById(R.id.choose_rv), 0);
        choose.findViewById(R.id.sub_title_tv).performClick();
        // The looper is idled after each tap so that the selection, and then the download checks
        // and any dialog, have run before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        choose.findViewById(R.id.action_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return choose;
    }

    @Test
    public void lessonsDownloadOverMobileDataAndPlayOffline() throws Exception {
        // Registers 1,000,000 blocks with 500,000 free and 500,000 available, so the space check
        // passes and only the Wi-Fi question is left; Wi-Fi is then switched off.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        CourseChooseDownloadActivity choose = chooseAll("102");
        // The latest alert dialog is the one raised by the download tap in chooseAll.
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(choose.getString(R.string.no_wifi_msg), shadowOf(notWifi).getMessage().toString());
        notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent detail = nextStartedActivity();
        assertEquals(CourseDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        CourseDownloadDetailActivity downloads = Robolectric.buildActivity(CourseDownloadDetailActivity.class, detail).setup().get();
        // the list of downloads asks again before it starts them
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notWifi && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Accepting the second question lets the download list start the download service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the start of a service, so the test builds the service itself
        // and delivers one start command.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // detachAll after each load makes the next poll's loadAll build fresh entities, so changed
        // status values are seen rather than cached objects.
        waitFor(() -> {
            List<Lesson> lessons = EduApp.sInst.lessonDao.loadAll();
            EduApp.sInst.lessonDao.detachAll();
            return lessons.size() == 2 && lessons.get(0).status == 5 && lessons.get(1).status == 5;
        });
        // The stored video path of lesson 10201 must name a file that is not empty, which shows
        // that bytes were written to the device.
        Lesson first = EduApp.sInst.lessonDao.load(10201L);
        assertTrue(new File(first.getVideoPath()).length() > 0);

        RecyclerView rows = downloads.findViewById(R.id.download_rv);
        // not played yet
        waitFor(() -> "未观看".contentEquals(((TextView) WatchCourseTest.row(rows, 1).findViewById(R.id.status_tv)).getText()));
        // Opening a downloaded row must start LocalPlayerActivity, and that activity must not
        // finish right after setup.
        WatchCourseTest.row(rows, 1).performClick();
        Intent play = nextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), play.getComponent().getClassName());
        LocalPlayerActivity player = Robolectric.buildActivity(LocalPlayerActivity.class, play).setup().get();
        assertFalse(player.isFinishing());
    }

    @Test
    public void downloadWithoutFreeSpaceIsRefused() throws Exception {
        // Zero free and zero available blocks make the space check fail before any download
        // starts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 0, 0);
        CourseChooseDownloadActivity choose = chooseAll("102");
        AlertDialog noSpace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(choose.getString(R.string.not_enough_space_msg), shadowOf(noSpace).getMessage().toString());
        // Null means no activity was started after the chooser, unlike the Wi-Fi case, where the
        // download list opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
