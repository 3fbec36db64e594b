/*
 * Checks that a question asked about course 102 shows up under the user's own questions. It first
 * confirms that the personal question list starts empty. It then opens QASubmitActivity directly
 * with the course id and name extras and checks the first tag loaded for the course. An empty
 * submission must be refused with the content prompt. After a question is typed and submitted, the
 * screen must finish with the success toast. The Mine tab is then used to open
 * MineQuestionActivity, whose first row must hold the text just asked.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.personal.MineQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A question asked about a course, under one of the course's tags, is listed under my
 * questions on the Mine tab. (The course Q&A list, QAPresenter, has no host screen in the app; the
 * ask screen is opened with the extras it gives.)
 */
public class CourseQuestionTest extends AppTest {

    @Test
    public void askedQuestionIsListedInMyQuestions() {
        login("13800138000");
        // A fresh MineQuestionActivity is built before asking, so an empty list here proves that
        // the row found later was added by this test.
        View none = Robolectric.buildActivity(MineQuestionActivity.class).setup().get().findViewById(R.id.empty_view);
        waitFor(none::isShown);
        assertEquals("暂无问答", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), QASubmitActivity.class);
        ask.putExtra("course_id", "102");
        ask.putExtra("course_name", "申论高分写作录播课");
        QASubmitActivity activity = Robolectric.buildActivity(QASubmitActivity.class, ask).setup().get();
        RecyclerView tags = activity.findViewById(R.id.tag_rv);
        // WatchCourseTest.row waits until the tag list has at least one item, so this line also
        // waits for the tags to load.
        TextView tag = WatchCourseTest.row(tags, 0).findViewById(R.id.qa_tag_tv);
        assertEquals("写作技巧", tag.getText().toString());

        // Submitting before any text is typed must be refused with the content prompt.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.qa_prompt_content), toastText());

        // Runs pending main-thread tasks before the text is set and the second submit is made.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.content_edt)).setText("大作文的分论点怎么展开？");
        activity.findViewById(R.id.submit_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.qa_result_success), toastText());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 is the Mine tab, which holds the entry to the user's questions.
        main.switchTab(3);
        main.findViewById(R.id.mine_question).performClick();
        // The click only starts an intent; the test builds the activity from that intent itself,
        // so the started extras are the ones under test.
        Intent intent = nextStartedActivity();
        assertEquals(MineQuestionActivity.class.getName(), intent.getComponent().getClassName());
        MineQuestionActivity mine = Robolectric.buildActivity(MineQuestionActivity.class, intent).setup().get();
        RecyclerView list = mine.findViewById(R.id.question_list);
        TextView content = WatchCourseTest.row(list, 0).findViewById(R.id.question_content);
        assertEquals("大作文的分论点怎么展开？", content.getText().toString());
    }
}
