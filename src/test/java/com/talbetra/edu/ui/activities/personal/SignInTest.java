/*
 * Signs in from the Mine tab's sign-in screen and reads the points display digit by digit. The
 * first user goes from 120 to 121 points, sees a one-day streak and gets a +1 history row. The
 * second user has two sign-in screens open. After the first signs in, tapping the stale one must
 * not add a second point.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import app.dialog.SignSuccessDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily sign-in earns a point once a day, and the points history lists it.
 */
public class SignInTest extends MineTabTest {

    /**
     * The display uses one TextView per digit, so the children are joined in order to read the
     * number; 121 is three children.
     */
    private static String digits(SignInActivity activity) {
        LinearLayout nums = activity.findViewById(R.id.integral_nums);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < nums.getChildCount(); i++) {
            s.append(((TextView) nums.getChildAt(i)).getText());
        }
        return s.toString();
    }

    @Test
    public void signInEarnsAPointAndShowsInTheHistory() {
        login("13800138000");
        SignInActivity activity = openFromMine(R.id.sign_in, SignInActivity.class);
        TextView signIn = activity.findViewById(R.id.sign_in);
        // The points and the button label both load after setup, so they are awaited together.
        waitFor(() -> "120".equals(digits(activity)) && "签到".contentEquals(signIn.getText()));

        signIn.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已连续签到1天", ((TextView) dialog.findViewById(R.id.continue_day)).getText().toString());
        // The total rises by exactly one point, 120 + 1, and the button switches to the streak
        // text.
        waitFor(() -> "121".equals(digits(activity)) && "已连续签到1天".contentEquals(signIn.getText()));

        activity.findViewById(R.id.integral_detail).performClick();
        Intent next = nextStartedActivity();
        assertEquals(IntegralDetailActivity.class.getName(), next.getComponent().getClassName());
        IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.integral_detail_list);
        // Only today's sign-in is in the history, so one row is expected.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.integral_title)).getText().toString());
        assertEquals("+1", ((TextView) list.getChildAt(0).findViewById(R.id.integral_num)).getText().toString());
    }

    @Test
    public void secondSignInTheSameDayEarnsNothing() throws Exception {
        login("13900139000");
        SignInActivity first = openFromMine(R.id.sign_in, SignInActivity.class);
        // A second sign-in screen, loaded before the first one signs in, still offers to sign in.
        SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView signIn = first.findViewById(R.id.sign_in);
        TextView signInAgain = second.findViewById(R.id.sign_in);
        waitFor(() -> "签到".contentEquals(signIn.getText()) && "签到".contentEquals(signInAgain.getText()));
        signIn.performClick();
        waitFor(() -> "1".equals(digits(first)));

        tap(signInAgain);
        // The stale screen must end in the signed-in state with the total of 1, not 2.
        waitFor(() -> "已连续签到1天".contentEquals(signInAgain.getText()) && "1".equals(digits(second)));
        // The trailing comma keeps values such as 10 or 12 from matching.
        assertTrue(get("student/1", EduApp.sToken).contains("\"integral\":1,"));
    }
}
