package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.dialog.AnswerDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J23: attend a live class: join the room, chat, answer the teacher's quiz; an unbought course
 * leads to its replay page.
 */
public class AttendLiveClassTest extends AppTest {

    private static final String ROOM = "ch101";

    private ActivityController<LiveCourseDetailActivity> opened;

    /** Leaves the room, so the class's socket and player stop before the next test. */
    @After
    public void leave() {
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
    }

    /** Opens the live class as a live course item does. */
    private LiveCourseDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCourseDetailActivity.class);
        intent.putExtra("channel_id", ROOM);
        intent.putExtra("course_id", "101");
        opened = Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup();
        return opened.get();
    }

    /** Joins the room as a student who bought the course; waits until the chat list is up. */
    private LiveCourseDetailActivity join() {
        login("13355550101");
        int before = server.live().online(ROOM);
        LiveCourseDetailActivity live = open();
        waitFor(() -> server.live().online(ROOM) > before && live.findViewById(R.id.chat_rv) != null);
        return live;
    }

    @Test
    public void sentMessageAndTeachersMessageShowInChat() {
        LiveCourseDetailActivity live = join();
        View chat = live.findViewById(R.id.chat_rv);

        live.chatTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        live.chatInput.setText("老师好");
        live.sendIv.performClick();
        waitFor(() -> texts(chat).contains("老师好"));

        server.live().say(ROOM, "王老师", "同学们好");
        waitFor(() -> texts(chat).contains("同学们好"));
    }

    @Test
    public void teachersQuizAnswered() {
        LiveCourseDetailActivity live = join();
        server.live().startQuestion(ROOM, "第2题", "A");
        // The answer tab opens the quiz once the question has arrived.
        AnswerDialog[] quiz = new AnswerDialog[1];
        waitFor(() -> {
            live.tabIvs[2].performClick();
            quiz[0] = ShadowDialog.getLatestDialog() instanceof AnswerDialog ? (AnswerDialog) ShadowDialog.getLatestDialog() : null;
            return quiz[0] != null && "第2题".contentEquals(quiz[0].questionNum.getText());
        });

        // ButterKnife takes one click per main-loop turn, so each tap waits for its own turn.
        TextView b = quiz[0].answerTvs[1];
        waitFor(() -> {
            if (!b.isSelected()) {
                b.performClick();
            }
            return b.isSelected();
        });
        shadowOf(Looper.getMainLooper()).idle();
        quiz[0].submitBtn.performClick();
        waitFor(() -> quiz[0].correctTv.getVisibility() == View.VISIBLE);
        assertEquals("A", quiz[0].correctTv.getText().toString());
        assertEquals("我的答案：B", quiz[0].myAnswerTv.getText().toString());
    }

    @Test
    public void notBoughtLeadsToReplay() {
        login("13800138000");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));
    }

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
