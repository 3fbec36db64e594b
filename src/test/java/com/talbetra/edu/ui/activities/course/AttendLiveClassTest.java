/*
 * Drives LiveCourseDetailActivity against the server that AppTest starts, steering the room from
 * the test through server.live(): teacher messages, outline points, quizzes, bans and closing.
 * Most tests call join, which logs in a student who owns course 101, opens the room and waits
 * until the server counts one more client. Two fields carry what a test opened, the activity
 * controller and an extra chat socket, and leave tears both down after each test. JUnit runs this
 * subclass's @After before AppTest's, so the room and socket close before the shared statics are
 * reset.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.dialog.AnswerDialog;
import com.talbetra.edu.ui.dialog.ChatDialog;
import com.talbetra.edu.ui.dialog.InteractionDialog;
import com.talbetra.edu.ui.dialog.InteractionLandDialog;
import com.talbetra.edu.ui.dialog.OutlineDialog;
import com.talbetra.edu.ui.dialog.ResourceDialog;

import app.dialog.AnswerLandDialog;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Attend a live class: join the room, chat with the class and the teacher, send flowers and
 * interactions, see the outline and resources, use the landscape panels, share, answer the
 * teacher's quiz; an unbought course leads to its replay page.
 */
public class AttendLiveClassTest extends AppTest {

    /**
     * One room name serves as the channel extra, the key for every server.live() call and the room
     * field the second student logs in with.
     */
    private static final String ROOM = "ch101";

    /**
     * Held so leave can take the screen through pause, stop and destroy; it stays null in tests
     * that never open the room.
     */
    private ActivityController<LiveCourseDetailActivity> opened;
    private Socket other;

    /** Leaves the room, so the class's socket and player stop before the next test. */
    @After
    public void leave() {
        // Only anotherStudentSays assigns this socket.
        if (other != null) {
            other.disconnect();
        }
        // A controller cannot take an already destroyed activity through its lifecycle again, so
        // such a screen is skipped.
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
    }

    /** Opens the live class as a live course item does. */
    private LiveCourseDetailActivity open() {
        // The room is chosen by channel_id; course_id is the course whose purchase is checked and,
        // when unbought, the one whose replay opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseDetailActivity.class);
        intent.putExtra("channel_id", ROOM);
        intent.putExtra("course_id", "101");
        opened = Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup();
        return opened.get();
    }

    /** Joins the room as a student who bought the course; waits until the chat list is up. */
    private LiveCourseDetailActivity join() {
        login("13355550101");
        // Counted before opening, so the wait sees this client's arrival: with one client already
        // in, it waits for 2.
        int before = server.live().online(ROOM);
        LiveCourseDetailActivity live = open();
        // The online count alone is not enough; the chat list must also be in the layout before
        // tests look it up.
        waitFor(() -> server.live().online(ROOM) > before && live.findViewById(R.id.chat_rv) != null);
        return live;
    }

    /** Another student's app in the same room: logs in and says hello. */
    private void anotherStudentSays(String text) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own Manager instead of reusing one cached for the same
        // URL, so it is a separate client in the room.
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        other = IO.socket(server.url() + "/chat", options);
        JSONObject user = new JSONObject().put("level", "4").put("userId", "other").put("username", "小李").put("room", ROOM);
        JSONObject message = new JSONObject().put("msg", text);
        // Both handlers are registered before connect(), so the connect event cannot be missed;
        // the message is sent only after the server answers the login.
        other.on(Socket.EVENT_CONNECT, args -> other.emit("login", user));
        other.on("login", args -> other.emit("send message", message));
        other.connect();
    }

    @Test
    public void chatWithClassAndTeacherAndShowOnlyTeacher() throws Exception {
        LiveCourseDetailActivity live = join();
        View chat = live.findViewById(R.id.chat_rv);
        TextView notice = live.findViewById(R.id.notify_tv);
        // The room notice arrives from the server after joining.
        waitFor(() -> "欢迎来到国考行测直播课，今晚八点开讲".contentEquals(notice.getText()));

        tap(live.chatTv);
        live.chatInput.setText("老师好");
        tap(live.sendIv);
        waitFor(() -> texts(chat).contains("老师好"));

        anotherStudentSays("大家好");
        waitFor(() -> texts(chat).contains("大家好"));
        // Sent by the server under a teacher's name, so the filter below counts it as the
        // teacher's.
        server.live().say(ROOM, "王老师", "同学们好");
        waitFor(() -> texts(chat).contains("同学们好"));

        // 只看老师 keeps the teacher's and the user's own messages, and brings the rest back after.
        TextView filter = live.findViewById(R.id.msg_filter_tv);
        tap(filter);
        waitFor(() -> !texts(chat).contains("大家好"));
        assertTrue(texts(chat).contains("同学们好") && texts(chat).contains("老师好"));
        tap(filter);
        waitFor(() -> texts(chat).contains("大家好"));
    }

    @Test
    public void flowerAndHelloReachTheRoomAndCoolDownInBothPanels() {
        LiveCourseDetailActivity live = join();
        View chat = live.findViewById(R.id.chat_rv);

        tap(live.tabIvs[3]);
        // The latest dialog is the panel the interaction tab just opened.
        InteractionDialog panel = (InteractionDialog) ShadowDialog.getLatestDialog();
        tap(panel.findViewById(R.id.flower_iv));
        waitFor(() -> texts(chat).contains("送出了一朵鲜花"));

        // The tab is tapped again to reopen the panel; the hello tap still goes to the dialog
        // caught after the first tap.
        tap(live.tabIvs[3]);
        tap(panel.findViewById(R.id.hello_iv));
        View counters = live.findViewById(R.id.interaction_Fl);
        // texts puts a newline after each TextView, so a label 老师好 followed by a count view ×1
        // reads "老师好\n×1".
        waitFor(() -> texts(counters).contains("老师好\n×1"));

        // The landscape panel shares the cool-downs just started: flower and hello, not know.
        live.videoPlayer.getFullscreenButton().performClick();
        tap(live.videoPlayer.getFullWindowPlayer().findViewById(R.id.interaction_iv));
        InteractionLandDialog land = (InteractionLandDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, land.timerTvFl.getVisibility());
        assertEquals(View.VISIBLE, land.timerTvH.getVisibility());
        assertEquals(View.GONE, land.timerTvK.getVisibility());
        // Its 听懂了 counts as 听懂了 in the room.
        tap(land.findViewById(R.id.know_cl));
        waitFor(() -> texts(counters).contains("听懂了\n×1"));
    }

    @Test
    public void outlineAndResourcePanels() {
        LiveCourseDetailActivity live = join();
        tap(live.tabIvs[0]);
        View outline = live.findViewById(R.id.outline_rv);
        waitFor(() -> outline.isShown() && texts(outline).contains("行测题型概述"));
        // Added while the room is open, so the outline must update from the server's push rather
        // than from a reload.
        server.live().addMainPoint(ROOM, "资料分析");
        waitFor(() -> texts(outline).contains("资料分析"));

        tap(live.tabIvs[1]);
        View resources = live.findViewById(R.id.res_rv);
        waitFor(() -> resources.isShown() && texts(resources).contains("第1讲"));
        // Opening the resources tab hides the outline list.
        assertFalse(outline.isShown());
    }

    @Test
    public void landscapePanels() {
        LiveCourseDetailActivity live = join();
        live.videoPlayer.getFullscreenButton().performClick();
        View full = live.videoPlayer.getFullWindowPlayer();

        tap(full.findViewById(R.id.outline_iv));
        OutlineDialog outline = (OutlineDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> texts(outline.outlineFl).contains("行测题型概述"));

        tap(full.findViewById(R.id.res_iv));
        ResourceDialog resources = (ResourceDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> texts(resources.container).contains("第1讲"));

        // The question reaches the app asynchronously, so the answer icon is tapped on every wait
        // turn until the landscape dialog shows 第3题.
        server.live().startQuestion(ROOM, "第3题", "C");
        waitFor(() -> {
            tap(full.findViewById(R.id.answer_iv));
            return ShadowDialog.getLatestDialog() instanceof AnswerLandDialog
                    && "第3题".contentEquals(((AnswerLandDialog) ShadowDialog.getLatestDialog()).questionNum.getText());
        });

        // The page asks its own player, which is not the fullscreen one, so the books come up in
        // the portrait dialog.
        waitFor(() -> live.textbookDialog.hasBook());
        tap(full.findViewById(R.id.book_iv));
        assertTrue(live.textbookDialog.isShowing());

        tap(full.findViewById(R.id.chat_iv));
        ChatDialog chat = (ChatDialog) ShadowDialog.getLatestDialog();
        chat.chatInput.setText("横屏提问");
        tap(chat.sendIv);
        waitFor(() -> texts(chat.container).contains("横屏提问"));
    }

    @Test
    public void shareOpensTheShareBoard() {
        LiveCourseDetailActivity live = join();
        // Cleared so only log lines written after the share tap can satisfy the wait.
        ShadowLog.clear();
        tap(live.videoPlayer.findViewById(R.id.share_iv));
        // The stand-in share board answers at once: the user left it on its first platform.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("SINA")));
    }

    @Test
    public void teachersQuizAnswered() {
        LiveCourseDetailActivity live = join();
        server.live().startQuestion(ROOM, "第2题", "A");
        // The answer tab opens the quiz once the question has arrived.
        AnswerDialog[] quiz = new AnswerDialog[1];
        waitFor(() -> {
            // Clicked on every wait turn, since the tab opens the quiz only after the question has
            // arrived.
            live.tabIvs[2].performClick();
            quiz[0] = ShadowDialog.getLatestDialog() instanceof AnswerDialog ? (AnswerDialog) ShadowDialog.getLatestDialog() : null;
            return quiz[0] != null && "第2题".contentEquals(quiz[0].questionNum.getText());
        });

        // ButterKnife takes one click per main-loop turn, so each tap waits for its own turn.
        TextView b = quiz[0].answerTvs[1];
        // Clicks only while the option is not selected, so a click that was taken is not followed
        // by another.
        waitFor(() -> {
            if (!b.isSelected()) {
                b.performClick();
            }
            return b.isSelected();
        });
        // Lets the selection click's loop turn pass, so the submit click lands on a turn of its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
        quiz[0].submitBtn.performClick();
        waitFor(() -> quiz[0].correctTv.getVisibility() == View.VISIBLE);
        // The server set A as correct while the second option, B, was chosen, so both the correct
        // answer and the user's own are shown.
        assertEquals("A", quiz[0].correctTv.getText().toString());
        assertEquals("我的答案：B", quiz[0].myAnswerTv.getText().toString());
    }

    @Test
    public void bannedStudentCannotChatAndClosedClassLeaves() {
        LiveCourseDetailActivity live = join();
        // The ban is lifted in finally, so a timed-out wait does not leave this user banned for
        // later tests of the class, which share one server.
        server.live().ban(ROOM, EduApp.sUserId, true);
        try {
            waitFor(() -> {
                // Old toasts are dropped before each tap, so only a toast answering this tap can
                // match.
                ShadowToast.reset();
                tap(live.chatTv);
                return ShadowToast.shownToastCount() > 0 && "您已被禁言".equals(toastText());
            });
        } finally {
            server.live().ban(ROOM, EduApp.sUserId, false);
        }
        // Closing the room disconnects the client; the screen finishes and explains why in a
        // toast.
        server.live().closeRoom(ROOM);
        waitFor(live::isFinishing);
        assertEquals("连接已断开，请重新进入直播间", toastText());
    }

    @Test
    public void notBoughtLeadsToReplay() {
        // This account does not own course 101, so the screen asks instead of joining.
        login("13800138000");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));
    }

    /**
     * Concatenates every TextView's text depth-first, each followed by '\n', and, unlike
     * AppTest.text, includes views that are not shown.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
