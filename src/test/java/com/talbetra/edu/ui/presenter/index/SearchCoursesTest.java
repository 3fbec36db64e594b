/*
 * Exercises the search flow. openSearch taps the home tab's search box once its hot word has
 * loaded. search types a keyword into SearchActivity, sends enter, and replays the started Intent
 * into CourseSearchResultActivity. The tests check the hint and the hot terms, a match that opens
 * its course, the history kept across several searches on one SearchActivity, and the empty view
 * when nothing matches.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.CourseSearchResultActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The search box of the home tab opens the search page with the hot terms and the history;
 * a keyword lists the matching courses.
 */
public class SearchCoursesTest extends HomeTest {

    private SearchActivity openSearch() {
        MainActivity main = openMain();
        TextView box = main.findViewById(R.id.search_tv);
        // The box is clicked only after the hot word shows; the hint check in
        // keywordListsMatchingCourses expects that same word.
        waitForText(box, "国考行测");
        box.performClick();
        Intent next = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /** Types the keyword and presses the keyboard's enter key; returns the result page. */
    private static CourseSearchResultActivity search(SearchActivity page, String keyword) {
        EditText box = page.findViewById(R.id.search_edit_text);
        box.setText(keyword);
        // Only an ACTION_DOWN of enter is dispatched, with no ACTION_UP; the started Intent
        // checked next shows that this is enough to submit.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent next = nextStartedActivity();
        // The keyword must reach the result page unchanged in SEARCH_KEY.
        assertEquals(keyword, next.getStringExtra(SearchActivity.SEARCH_KEY));
        return Robolectric.buildActivity(CourseSearchResultActivity.class, next).setup().get();
    }

    @Test
    public void keywordListsMatchingCourses() {
        SearchActivity page = openSearch();
        // The search page's hint repeats the hot word 国考行测 from the home box.
        assertEquals("国考行测", ((EditText) page.findViewById(R.id.search_edit_text)).getHint().toString());
        waitForText(page.findViewById(R.id.popular_list), "申论");

        CourseSearchResultActivity result = search(page, "申论");
        // "1个结果" shows that only one course matches 申论.
        waitForText(result.findViewById(R.id.result_num_tv), "1个结果");
        tap(waitForText(result.findViewById(R.id.course_list), "申论高分写作录播课"));
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
    }

    @Test
    public void historyKeepsLatestFirstWithoutRepeats() {
        SearchActivity page = openSearch();
        search(page, "行测");
        search(page, "申论");
        // Repeating 行测 moves it to the front instead of adding a third entry, so the history
        // becomes 行测, 申论: two children, with 行测 first.
        search(page, "行测");
        FlexboxLayout history = page.findViewById(R.id.history_list);
        assertEquals(2, history.getChildCount());
        assertEquals("行测", ((TextView) history.getChildAt(0)).getText().toString());

        page.findViewById(R.id.delete_history).performClick();
        // Clearing the history hides the whole list view, not only its entries.
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        CourseSearchResultActivity result = search(openSearch(), "法律");
        View empty = result.findViewById(R.id.empty_course);
        View list = result.findViewById(R.id.course_list);
        waitForText(empty, result.getString(R.string.empty_course_view));
        // With no match for 法律, the empty view shows the empty_course_view text and the course
        // list is GONE.
        assertEquals(View.GONE, list.getVisibility());
    }
}
