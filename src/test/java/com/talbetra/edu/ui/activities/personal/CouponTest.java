/*
 * Each test logs in, gives the user coupons directly through the server API with a redeem code or
 * an activity send, opens the coupon list from the Mine tab, and clicks a coupon's use button.
 * What happens next is checked for each kind of coupon. A goods coupon starts
 * ShopGoodsDetailActivity with the goods id. A course coupon starts OrderSubmitCourseActivity with
 * a shop_list. An offline coupon shows a CouponDialog with a code image.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.dialog.CouponDialog;

/**
 * The user's coupons are listed; using one opens the goods or the course it is for, or shows
 * the code of an offline coupon.
 */
public class CouponTest extends MineTabTest {

    @Test
    public void couponIsListedAndOpensItsGoods() throws Exception {
        login("13800138000");
        get("shopRedeemCode/useShopRedeemCodeApi?redeemCode=TALBETRA2024", EduApp.sToken);
        CouponActivity activity = openFromMine(R.id.my_coupon, CouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        // The list fills after loading, so the test waits for the single row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("行测教材立减10元", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_title)).getText().toString());
        assertEquals("特定书籍使用", ((TextView) list.getChildAt(0).findViewById(R.id.shop_type)).getText().toString());

        list.getChildAt(0).findViewById(R.id.coupon_exchange).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id is passed as the string extra id.
        assertEquals("2001", next.getStringExtra("id"));
    }

    @Test
    public void courseCouponOpensTheCourseCheckout() throws Exception {
        login("13900139000");
        get("appActivity/sendCoupon?receiveSource=Android", EduApp.sToken);
        CouponActivity activity = openFromMine(R.id.my_coupon, CouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        // The activity send leaves this user with two coupons, and the course one is found by its
        // title instead of by position.
        waitFor(() -> list.getChildCount() == 2);
        // course stays null when no title matches, and the next line then fails with a
        // NullPointerException.
        View course = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("申论课专享券30元".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.coupon_title)).getText())) {
                course = list.getChildAt(i);
            }
        }

        assertEquals("活动赠送获得", ((TextView) course.findViewById(R.id.coupon_from)).getText().toString());
        course.findViewById(R.id.coupon_exchange).performClick();
        Intent next = nextStartedActivity();
        assertEquals(OrderSubmitCourseActivity.class.getName(), next.getComponent().getClassName());
        // The checkout receives its items as a parcelable list under shop_list, and the first
        // item's shopId is checked.
        ArrayList<OrderDetail.Data.Shop> shops = next.getExtras().getParcelableArrayList("shop_list");
        assertEquals("102", shops.get(0).shopId);
    }

    @Test
    public void offlineCouponShowsItsCode() throws Exception {
        login("13800138000");
        get("shopRedeemCode/useShopRedeemCodeApi?redeemCode=OFFLINE50", EduApp.sToken);
        CouponActivity activity = openFromMine(R.id.my_coupon, CouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        // The wait also checks the first row's title, so it does not pass on a row that has not
        // yet shown the offline coupon.
        waitFor(() -> list.getChildCount() > 0
                && "线下面授课抵扣券50元".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.coupon_title)).getText()));

        list.getChildAt(0).findViewById(R.id.coupon_exchange).performClick();
        // The dialog appears only after the click has been processed, so the test waits until the
        // latest dialog is a CouponDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("线下面授课抵扣券50元", ((TextView) code.findViewById(R.id.coupon_title)).getText().toString());
        // The code image is set after the dialog shows, and a non-null drawable is the success
        // condition.
        waitFor(() -> ((ImageView) code.findViewById(R.id.code)).getDrawable() != null);
    }
}
