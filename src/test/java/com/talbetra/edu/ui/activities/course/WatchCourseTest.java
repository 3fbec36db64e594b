package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseDetailBottomBtnEvent;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A recorded course opened from a course list shows its intro and contents, plays and
 * switches lessons, resumes at the last lesson watched, and keeps the 6-minute trial of an
 * unbought course.
 */
public class WatchCourseTest extends AppTest {

    /** Notes that the course screen has learnt whether the course is owned. */
    public static class BuyState {
        volatile boolean known;

        @Subscribe
        public void onBuyState(CourseDetailBottomBtnEvent event) {
            known = true;
        }
    }

    /**
     * Opens a course as the course lists do (CourseListProvider), for a logged-in user, and waits
     * until its intro is shown and its ownership known.
     */
    public static ActivityController<ReplayDetailActivity> open(String courseId) {
        // The player reports the screen brightness, which a device always has.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        BuyState buyState = new BuyState();
        EventBus.getDefault().register(buyState);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplayDetailActivity.class);
        intent.putExtra("course_id", courseId);
        ActivityController<ReplayDetailActivity> c = Robolectric.buildActivity(ReplayDetailActivity.class, intent).setup();
        TextView title = c.get().findViewById(R.id.title_tv);
        waitFor(() -> title.getText().length() > 0 && buyState.known);
        EventBus.getDefault().unregister(buyState);
        return c;
    }

    /** Waits for the lesson to start; answers the player's question about mobile data with "continue" if it asks. */
    public static void playOverMobileData(ReplayDetailActivity activity) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return activity.videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
        });
    }

    /** Buys a course for the logged-in user: an order as the order screen sends it, then paid. */
    public static void buy(String courseId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/shopOrder/addShopOrder").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", EduApp.sToken);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("[{\"shopId\":\"" + courseId + "\",\"shopNum\":1,\"priceType\":1,\"orderType\":1}]")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            server.markOrderPaid(body.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1"));
        }
    }

    /** The row at an adapter position of a list, scrolled into view once it is there. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String playerTitle(ReplayDetailActivity activity) {
        return ((TextView) activity.videoPlayer.getCurPlayer().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void ownedCourseSwitchesLessonsPlaysPastTrialAndResumes() throws Exception {
        login("13800138000");
        buy("102");
        ActivityController<ReplayDetailActivity> controller = open("102");
        ReplayDetailActivity activity = controller.get();
        assertEquals("申论高分写作录播课", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        playOverMobileData(activity);
        assertEquals("第1讲 审题立意", playerTitle(activity));

        activity.tabs[1].performClick();
        RecyclerView contents = activity.findViewById(R.id.content_rv);
        row(contents, 1).performClick();  // the chapter opens
        row(contents, 3).performClick();  // its second lesson
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第2讲 谋篇布局", playerTitle(activity));
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.videoPlayer.getCurrentState());
        waitFor(() -> server.hits("stats/c") >= 2);  // a statistics beacon for each lesson played

        // At double speed the time shown goes on.
        TextView time = activity.videoPlayer.getCurPlayer().findViewById(R.id.current);
        activity.videoPlayer.getCurPlayer().findViewById(R.id.x2).performClick();
        String before = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(before.equals(time.getText().toString()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertFalse(activity.videoPlayer.isPromptShowing());
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.videoPlayer.getCurrentState());

        // Leaving records the lesson and the time watched; the course opens there again.
        controller.pause().stop().destroy();
        waitFor(() -> server.hits("courseTime/addTime") == 1);
        ReplayDetailActivity again = open("102").get();
        waitFor(() -> "第2讲 谋篇布局".equals(playerTitle(again)));
    }

    @Test
    public void unboughtCourseTrialEndsInBuyPrompt() {
        login("13800138000");
        ReplayDetailActivity activity = open("104").get();
        playOverMobileData(activity);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.videoPlayer.getCurrentState());
        assertEquals("立即购买 ¥59.9", activity.bottomBtn.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertFalse(activity.videoPlayer.isPromptShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertTrue(activity.videoPlayer.isPromptShowing());
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, activity.videoPlayer.getCurrentState());
        TextView sure = activity.videoPlayer.findViewById(R.id.sure_btn);
        assertEquals("立即购买 ¥59.9", sure.getText().toString());
        sure.performClick();
        assertEquals(OrderSubmitCourseActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
