/*
 * Opens the category editor from plus_iv on MainActivity, hides one tab while logged in, and
 * checks that the tabs reload; without login the same button starts LoginAndRegActivity.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in user hides a category tab; the choice is saved and the tabs reload.
 */
public class CustomiseCategoriesTest extends HomeTest {

    @Test
    public void hidingACategoryRemovesItsTab() {
        login("13800138000");
        MainActivity main = openMain();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3);

        main.findViewById(R.id.plus_iv).performClick();
        // getLatestDialog returns the most recently shown dialog, so the editor must be the last
        // dialog opened at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 国考 is fixed; 省考 can be hidden.
        tap(waitForText(dialog.getWindow().getDecorView(), "国考"));
        tap(waitForText(dialog.getWindow().getDecorView(), "省考"));
        dialog.findViewById(R.id.sure_btn).performClick();

        assertEquals(main.getString(R.string.set_success), toastText());
        // With 省考 hidden, two of the three tabs remain, and index 1 holds 事业单位.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("事业单位", tabs.getTitleView(1).getText().toString());
    }

    @Test
    public void editingNeedsLogin() {
        MainActivity main = openMain();
        main.findViewById(R.id.plus_iv).performClick();
        assertEquals(LoginAndRegActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
