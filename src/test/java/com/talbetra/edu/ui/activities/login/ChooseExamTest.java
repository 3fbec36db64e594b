/*
 * Covers ExamTypeActivity. With the user logged in and EduApp.sIsChooseExam set to 1, tapping
 * guokao_tv loads the area list. Clicking the list's second child opens a province, and the first
 * city in the next row is picked. That pick must start MainActivity, reset sIsChooseExam to 0, and
 * store both the type text and the city on the server's user record. In the second test, pressing
 * back with nothing picked must show the hint toast and keep the screen open.
 */
package com.talbetra.edu.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A new user picks an exam type and a target area; both are recorded and the main screen opens.
 */
public class ChooseExamTest extends AppTest {

    @Test
    public void pickingTypeAndAreaRecordsThemAndOpensMain() throws Exception {
        login("13900139000");
        // Set to 1 before the screen is built; the test later checks that the pick clears it to 0.
        EduApp.sIsChooseExam = 1;
        ExamTypeActivity activity = Robolectric.buildActivity(ExamTypeActivity.class).setup().get();

        TextView type = activity.findViewById(R.id.guokao_tv);
        type.performClick();
        RecyclerView areas = activity.findViewById(R.id.area_rv);
        waitFor(() -> areas.getChildCount() > 1);
        // The letter headers come expanded; a province opens its cities.
        areas.getChildAt(1).performClick();
        // The city row appears as child 2 only after the province expands, so both the child count
        // and the city view are awaited.
        waitFor(() -> areas.getChildCount() > 2 && areas.getChildAt(2).findViewById(R.id.city_0) != null);
        TextView city = areas.getChildAt(2).findViewById(R.id.city_0);
        String cityName = city.getText().toString();
        city.performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(0, EduApp.sIsChooseExam);
        String user = get("userinfo/v1/details", EduApp.sToken);
        // The type button's own text is what must be stored as recruitType.
        assertTrue(user, user.contains("\"recruitType\":\"" + type.getText() + "\""));
        assertTrue(user, user.contains(cityName));
    }

    @Test
    public void leavingWithoutPickIsRefused() {
        // No login and no pick here; back must be refused with the hint toast.
        ExamTypeActivity activity = Robolectric.buildActivity(ExamTypeActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exam_choose_hint), toastText());
        assertFalse(activity.isFinishing());
    }
}
