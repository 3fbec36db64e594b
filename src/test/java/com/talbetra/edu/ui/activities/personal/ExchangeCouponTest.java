/*
 * Redeems a coupon code on the exchange screen. The test checks the toast and the user's coupon
 * list on the server, then presses the button again with the same code and expects the
 * already-used toast.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A coupon code typed on the redeem screen gives the user its coupon, once.
 */
public class ExchangeCouponTest extends MineTabTest {

    @Test
    public void codeRedeemsOnceAndTheCouponIsTheUsers() throws Exception {
        login("13800138000");
        ExchangeCouponActivity activity = openFromMine(R.id.exchange_coupon, ExchangeCouponActivity.class);

        ((EditText) activity.findViewById(R.id.coupon_code)).setText("TALBETRA2024");
        activity.findViewById(R.id.exchange_button).performClick();
        // The success toast is the coupon title followed by a fixed suffix.
        assertEquals("行测教材立减10元 兑换成功", toastText());
        // The server's coupon list queried with ifUse=2 holds the redeemed coupon.
        String coupons = get("shopCoupon/list?ifUse=2&pageSize=50&pageNum=1", EduApp.sToken);
        assertTrue(coupons, coupons.contains("行测教材立减10元"));

        ShadowToast.reset();
        // The code is still in the field, so this second press sends the same code again.
        activity.findViewById(R.id.exchange_button).performClick();
        assertEquals("兑换码已使用", toastText());
    }
}
