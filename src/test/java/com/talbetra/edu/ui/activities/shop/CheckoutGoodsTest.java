/*
 * Puts goods 2001 in the cart through shopCar/add, settles it from CartActivity and checks
 * OrderSubmitBookActivity. The tests cover the default address with postage, a redeemed coupon,
 * the self-pickup toggle, and refusal when there is no address. Each paying test taps Alipay and
 * then settle. Payment fails with a toast, and the order made is read back from findShopOrder with
 * postStatus=1 to check its amount, address or pickup flag.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;

/**
 * Goods of the cart are checked out with the default address, its postage and a coupon, or
 * picked up at a pickup point; the order is made and stays unpaid.
 */
public class CheckoutGoodsTest extends ShopTest {

    /** Puts 2001 in the cart, checks it and settles; returns the checkout screen. */
    private OrderSubmitBookActivity settleCart() throws Exception {
        // The line is added on the server, so the cart screen finds exactly one row to check.
        post("shopCar/add", EduApp.sToken, "{\"shopId\":\"2001\",\"shopNum\":1}");
        CartActivity cart = open(CartActivity.class, null);
        RecyclerView list = cart.findViewById(R.id.cart_list);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.book_checked));
        tap(cart.findViewById(R.id.settlement));
        Intent next = nextStartedActivity();
        assertEquals(OrderSubmitBookActivity.class.getName(), next.getComponent().getClassName());
        return open(OrderSubmitBookActivity.class, next);
    }

    /**
     * Reads the text of a TextView under the given view. The tests pass the decor view, so any
     * view in the window can be read.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void deliveryWithPostageAndCoupon() throws Exception {
        login("13355550101");
        // The default address is not the first of the book.
        addSecondAddress();
        // The address expected on screen is the one from addAddress, which is added after
        // addSecondAddress.
        addAddress();
        get("shopRedeemCode/useShopRedeemCodeApi?redeemCode=BOOK5", EduApp.sToken);
        OrderSubmitBookActivity submit = settleCart();
        View screen = submit.getWindow().getDecorView();
        // 58 of goods, 5 off, 8 of postage.
        waitFor(() -> "¥61.0".equals(text(screen, R.id.actually_tv)));
        assertEquals("张三", text(screen, R.id.name_tv));
        assertEquals("广东省广州市天河区天河路1号", text(screen, R.id.addr_tv));
        assertEquals("¥8.0", text(screen, R.id.freight_tv));
        assertEquals("已减¥5.0", text(screen, R.id.coupon_desc));

        tap(submit.findViewById(R.id.ali_pay_ll));
        tap(submit.findViewById(R.id.settle_tv));
        assertEquals(submit.getString(R.string.pay_failure), toastText());
        String orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        // The order keeps the amount shown and the default address as its post address.
        assertTrue(orders, orders.contains("\"shopPayPricePost\":61.0"));
        assertTrue(orders, orders.contains("\"postAddress\":\"广东省广州市天河区天河路1号\""));
        // Settling removes the checked goods from the cart on the server even though payment
        // failed.
        assertTrue("ordered goods leave the cart", get("shopCar/list1", EduApp.sToken).contains("\"data\":[]"));
    }

    @Test
    public void selfPickupHasNoPostage() throws Exception {
        login("13800138000");
        addAddress();
        OrderSubmitBookActivity submit = settleCart();
        View screen = submit.getWindow().getDecorView();
        // Before the toggle, 66.0 is 58 of goods plus 8 of postage, since this user has no coupon.
        waitFor(() -> "¥66.0".equals(text(screen, R.id.actually_tv)));
        View toggle = submit.findViewById(R.id.toggle_btn);
        // The toggle gets a raw down and up touch pair at (1,1), both with the same uptime, rather
        // than a performClick.
        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> text(screen, R.id.addr_tv).equals("广东省广州市天河路100号学习中心"));
        // Pickup drops the postage: 66 − 8 = 58.
        assertEquals("¥58.0", text(screen, R.id.actually_tv));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.self_take_ll).getVisibility());

        tap(submit.findViewById(R.id.ali_pay_ll));
        tap(submit.findViewById(R.id.settle_tv));
        assertEquals(submit.getString(R.string.pay_failure), toastText());
        String orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        // The order records pickup as ifSelfMention 1 with no postage.
        assertTrue(orders, orders.contains("\"ifSelfMention\":1"));
        assertTrue(orders, orders.contains("\"postMoney\":0.0"));
    }

    @Test
    public void noAddressIsRefused() throws Exception {
        login("13900139000");
        OrderSubmitBookActivity submit = settleCart();
        // Both show until the empty address list comes.
        waitFor(() -> !submit.findViewById(R.id.name_tv).isShown());
        // With no address, add_addr_tv is visible and name_tv is hidden, and settling is refused
        // with the no_addr_prompt toast.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.add_addr_tv).getVisibility());
        tap(submit.findViewById(R.id.settle_tv));
        assertEquals(submit.getString(R.string.no_addr_prompt), toastText());
    }
}
