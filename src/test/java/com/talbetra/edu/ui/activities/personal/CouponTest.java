package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;

import org.junit.Test;

/**
 * J46: the user's coupons are listed, and using one opens the goods it is for.
 */
public class CouponTest extends MineTabTest {

    @Test
    public void couponIsListedAndOpensItsGoods() throws Exception {
        login("13800138000");
        get("shopRedeemCode/useShopRedeemCodeApi?redeemCode=TALBETRA2024", EduApp.sToken);
        CouponActivity activity = openFromMine(R.id.my_coupon, CouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("行测教材立减10元", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_title)).getText().toString());
        assertEquals("特定书籍使用", ((TextView) list.getChildAt(0).findViewById(R.id.shop_type)).getText().toString());

        list.getChildAt(0).findViewById(R.id.coupon_exchange).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("id"));
    }
}
