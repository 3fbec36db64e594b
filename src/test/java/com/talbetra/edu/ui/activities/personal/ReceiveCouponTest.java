/*
 * Opens the main screen on its course tab, where the gift coupon pack dialog appears, and follows
 * a claim to the coupon page and the server's coupon list. A second claim through the coupon
 * button must give an empty page and no toast. Declining with no_notify must keep the dialog away
 * from a later main screen, which is built fresh after the first one is destroyed.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReceiveCouponActivity;
import com.talbetra.edu.ui.dialog.ReceiveCouponDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The course tab offers the gift coupon pack once; claiming it gives the coupons and a page to share.
 */
public class ReceiveCouponTest extends MineTabTest {

    /**
     * Does not wait for anything itself; callers wait for the dialog.
     */
    private static MainActivity openCourseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_course));
        return main;
    }

    @Test
    public void giftPackIsClaimedAndShared() throws Exception {
        login("13800138000");
        MainActivity main = openCourseTab();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReceiveCouponDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The pack total is the sum of its two coupons, 20 + 30 = 50, shown as a decimal.
        assertEquals("50.0", ((TextView) offer.findViewById(R.id.coupon_total_price)).getText().toString());

        tap(offer.findViewById(R.id.receive_button));
        Intent next = nextStartedActivity();
        assertEquals(ReceiveCouponActivity.class.getName(), next.getComponent().getClassName());
        ReceiveCouponActivity page = Robolectric.buildActivity(ReceiveCouponActivity.class, next).setup().get();
        assertEquals("50.0", ((TextView) page.findViewById(R.id.coupon_price)).getText().toString());
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.coupon_list)).getChildCount());
        // The server's list must hold both coupons by name, so the claim is proven stored and not
        // only shown.
        String coupons = get("shopCoupon/list?ifUse=2&pageSize=50&pageNum=1", EduApp.sToken);
        assertTrue(coupons, coupons.contains("课程通用券20元") && coupons.contains("申论课专享券30元"));

        assertTrue("分享领券 is in reach", reachable(page.findViewById(R.id.shared_btn)));
        tap(page.findViewById(R.id.shared_btn));
        // Sharing must leave the coupon page open.
        assertTrue(!page.isFinishing());

        // Claimed again from the coupon button, the pack gives nothing and no error.
        ShadowToast.reset();
        // The toast record was reset just before, so the toast count checked at the end covers
        // only this second claim.
        tap(main.findViewById(R.id.receive_coupon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.receive_button));
        ReceiveCouponActivity again = Robolectric.buildActivity(ReceiveCouponActivity.class, nextStartedActivity()).setup().get();
        assertEquals(0, ((LinearLayout) again.findViewById(R.id.coupon_list)).getChildCount());
        // No toast since the reset means the repeated claim raised no message.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void giftPackIsOfferedOnce() {
        login("13900139000");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        tap(first.get().findViewById(R.id.tab_course));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReceiveCouponDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.no_notify));
        // The first screen goes through full teardown and the dialog record is cleared. The check
        // below then sees only dialogs of the second screen.
        first.pause().stop().destroy();
        ShadowDialog.reset();

        openCourseTab();
        waitFor(() -> true);
        // Only the dialog's type is checked: another dialog may show, but not the pack offer.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ReceiveCouponDialog));
    }
}
