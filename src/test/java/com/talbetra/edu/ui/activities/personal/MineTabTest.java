package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests that begin on the Mine tab of the main screen, with the user's profile loaded.
 */
abstract class MineTabTest extends AppTest {

    /** The main screen on its Mine tab, once the user's details are shown. */
    static MainActivity openMineTab() {
        // setup runs the whole create-start-resume cycle, so the tab's views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));
        TextView nickname = main.findViewById(R.id.nickname);
        // sUser is null until the profile arrives, so it is checked before its nickname is
        // compared.
        waitFor(() -> EduApp.sUser != null && nickname.getText().toString().equals(EduApp.sUser.nickname));
        return main;
    }

    /** Taps an entry of the Mine tab and returns the screen it opens, started from its intent. */
    static <T extends Activity> T openFromMine(int entryId, Class<T> screen) {
        // Each call builds a new main screen.
        tap(openMineTab().findViewById(entryId));
        Intent next = nextStartedActivity();
        // Fails at once if the entry leads somewhere else, such as the login screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent so that its extras reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The profile screen, opened from the Mine tab's nickname. */
    static EditUserinfoActivity openProfile(MainActivity main) {
        tap(main.findViewById(R.id.nickname));
        return Robolectric.buildActivity(EditUserinfoActivity.class, nextStartedActivity()).setup().get();
    }

    /** Picks the given entry in each column of the open picker and confirms. */
    static void pick(int... positions) {
        // The picker has to be the latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = new ArrayList<>();
        // Columns come in view-tree order, and positions[i] goes to the i-th of them. Columns
        // beyond the given positions are left as they are. More positions than columns throws
        // IndexOutOfBoundsException.
        collect(picker.getWindow().getDecorView(), ListView.class, columns);
        for (int i = 0; i < positions.length; i++) {
            ListView column = columns.get(i);
            // No item view is passed, and the position also serves as the id.
            column.performItemClick(null, positions[i], positions[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            // The confirm button is found by its text, and the first match is clicked.
            if (text.getText().toString().equals("确定")) {
                text.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 in the picker");
    }

    /**
     * Depth first, each parent before its children. A ViewGroup of the wanted type is added and
     * also searched.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
