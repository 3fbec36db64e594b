/*
 * Walks the question bank from the area list to a paper's answering screen and through handing the
 * paper in. Answers are chosen by moving the pager and tapping options. Each tap is matched to a
 * oneRecord request counted on the test server, so steps wait on server hits rather than on time.
 * The answering screen counts as ready once its getAllRecord request has been seen and the main
 * loop idled. Counts of examContents requests show whether a paper was downloaded again.
 */
package com.talbetra.edu.ui.activities.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.ui.dialog.QuesMarkDialog;
import com.talbetra.edu.ui.dialog.WriteBoardDialog;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.fragment.AnswerFragment;
import com.talbetra.edu.ui.view.WritingBoardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Practise a paper of the question bank: pick an area and a paper, answer, hand in, read the
 * report and the wrong answers, redo.
 */
public class PractisePapersTest extends AppTest {

    @Test
    public void answeredPaperHandedInShowsScoreAndWrongAnswers() {
        login("13800138000");
        AnswerOrAnalysisActivity answer = openFirstPaper("国考");
        // Read after the paper opened, so only this test's answer requests are counted.
        int sent = server.hits("libraryApp/ques/oneRecord");

        // 1 right (B), 2 wrong (B for A), 3 right (A and C), 4 right (B), 5 wrong (A for C)
        choose(answer, 0, 1);
        choose(answer, 1, 1);
        choose(answer, 2, 0, 2);
        choose(answer, 3, 1);
        choose(answer, 4, 0);
        // Six taps in all: one per question, plus a second option on the multiple-choice third
        // question.
        waitFor(() -> server.hits("libraryApp/ques/oneRecord") == sent + 6);

        // The clock pauses under the mark card; the scratch board keeps a stroke for the question.
        answer.timeTv.performClick();
        // Tapping the clock opens the mark card, and tapping its frame closes it again.
        QuesMarkDialog mark = (QuesMarkDialog) ShadowDialog.getLatestDialog();
        mark.markFl.performClick();
        assertFalse(mark.isShowing());
        answer.writingBoard.performClick();
        WriteBoardDialog board = (WriteBoardDialog) ShadowDialog.getLatestDialog();
        // Down, move and up make one stroke from (10,10) to (60,40) on the board.
        board.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        // Strokes are kept in a static map by question key, so the stroke can be checked here and
        // again after handing in.
        assertEquals(1, WritingBoardView.strokesByQuestion.get("5001-5").size());
        board.dismiss();

        // Lets the dismissed board's pending work finish before the answer sheet is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        answer.findViewById(R.id.answer_sheet_iv).performClick();
        // ButterKnife takes one click per main-loop turn.
        shadowOf(Looper.getMainLooper()).idle();
        // hand_in_btn is on the answer sheet dialog that was just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.hand_in_btn).performClick();
        Intent next = nextStartedActivity();
        assertEquals(PaperReportActivity.class.getName(), next.getComponent().getClassName());
        PaperReportActivity report = Robolectric.buildActivity(PaperReportActivity.class, next).setup().get();
        waitFor(() -> report.scoreTv.getText().length() > 0);
        // Three right of five matches the score of 60, that is 3 × 20.
        assertEquals("60", report.scoreTv.getText().toString());
        assertTrue(report.rightNumTv.getText().toString(), report.rightNumTv.getText().toString().contains("3"));
        // Handing in dropped the paper's scratch strokes.
        assertFalse(WritingBoardView.strokesByQuestion.containsKey("5001-5"));

        // Idled before the error button so its click is not lost behind the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        report.errorBtn.performClick();
        next = nextStartedActivity();
        ErrorAnalysisActivity errors = Robolectric.buildActivity(ErrorAnalysisActivity.class, next).setup().get();
        ViewPager pager = errors.findViewById(R.id.view_pager);
        // Only the two wrong answers, questions 2 and 5, become pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Each type label carries the question's place in the paper: 2 of 5 and 5 of 5.
        assertEquals("言语理解(2/5)", page(errors, 0).typeTv.getText().toString());
        assertEquals("资料分析(5/5)", page(errors, 1).typeTv.getText().toString());
    }

    @Test
    public void redoClearsTheRecord() {
        login("13800138000");
        AnswerOrAnalysisActivity answer = openFirstPaper("省考");
        int sent = server.hits("libraryApp/ques/oneRecord");
        choose(answer, 0, 1);
        waitFor(() -> server.hits("libraryApp/ques/oneRecord") > sent);
        answer.findViewById(R.id.answer_sheet_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.hand_in_btn).performClick();
        PaperReportActivity report = Robolectric.buildActivity(PaperReportActivity.class, nextStartedActivity()).setup().get();
        // With one of the paper's two questions answered, the report shows 50.
        waitFor(() -> "50".contentEquals(report.scoreTv.getText()));

        // actionTv on the report starts a new answering screen for the same paper.
        report.actionTv.performClick();
        answer = answering(nextStartedActivity());
        // sheetData is a static field, so it is read from the class after the new screen has
        // loaded. Every record must show status 0.
        assertEquals(2, AnswerOrAnalysisActivity.sheetData.size());
        for (SheetModel.Sheet.Section.Record record : AnswerOrAnalysisActivity.sheetData) {
            assertEquals(0, record.status);
        }
    }

    @Test
    public void storedPaperOpensWithoutDownload() {
        login("13800138000");
        int downloads = server.hits("libraryApp/examContents");
        // Finishing the first screen and opening the same first paper again must reuse the stored
        // paper, for one download in all.
        openFirstPaper("事业单位").finish();
        openFirstPaper("事业单位");
        assertEquals(downloads + 1, server.hits("libraryApp/examContents"));
    }

    @Test
    public void areaNeedsLogin() {
        // There is no login here, so tapping an area must lead to the login screen instead of the
        // paper list.
        QuestionCategoryListActivity areas = Robolectric.buildActivity(QuestionCategoryListActivity.class).setup().get();
        rowWith(areas.questionRv, R.id.name_tv, "国考").performClick();
        assertEquals(LoginAndRegActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** From the area list to the first paper of an area, answering it. */
    private static AnswerOrAnalysisActivity openFirstPaper(String area) {
        // The area row is found by its name text, and the first paper row is tapped once the list
        // has loaded.
        QuestionCategoryListActivity areas = Robolectric.buildActivity(QuestionCategoryListActivity.class).setup().get();
        rowWith(areas.questionRv, R.id.name_tv, area).performClick();
        Intent next = nextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        QuestionListActivity papers = Robolectric.buildActivity(QuestionListActivity.class, next).setup().get();
        waitFor(() -> papers.questionRv.getChildCount() > 0);
        papers.questionRv.getChildAt(0).performClick();
        return answering(nextStartedActivity());
    }

    /** Opens the answering screen and waits until it shows the recorded answers. */
    private static AnswerOrAnalysisActivity answering(Intent intent) {
        assertEquals(AnswerOrAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        // The request count is read before the screen is built, so the wait below sees this
        // screen's own request.
        int asked = server.hits("libraryApp/ques/getAllRecord");
        AnswerOrAnalysisActivity answer = Robolectric.buildActivity(AnswerOrAnalysisActivity.class, intent).setup().get();
        waitFor(() -> server.hits("libraryApp/ques/getAllRecord") > asked);
        // Idling lets the received records be applied to the pages before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static View rowWith(RecyclerView list, int textId, String text) {
        // A one-element array carries the row out of the lambda, which cannot assign a local
        // variable. Only rows currently laid out in the list are searched.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(textId);
                if (tv != null && text.contentEquals(tv.getText())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static AnswerFragment page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tag format FragmentPagerAdapter gives each page fragment, built from the
        // pager id and the position. The idle after setCurrentItem lets that fragment be created
        // first.
        return (AnswerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** Swipes to a question and taps the given options (0 = A). */
    private static void choose(FragmentActivity activity, int position, int... options) {
        // Taps run in the order given, so a multiple-choice answer such as (0, 2) is built up one
        // selection at a time.
        AnswerFragment page = page(activity, position);
        for (int o : options) {
            // Each tap sends the selection; the next tap waits for it, as a user's would.
            int sent = server.hits("libraryApp/ques/oneRecord");
            page.answerLl.getChildAt(o).performClick();
            waitFor(() -> server.hits("libraryApp/ques/oneRecord") > sent);
        }
        // A single choice moves on to the next question after a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
