/*
 * Buys course 102 from ReplayDetailActivity through its textbook dialog and goes on to either the
 * course checkout or the book checkout. Prices, orders and the success route are checked against
 * the test server. Payment does not complete in the test: Alipay ends in the pay_failure toast and
 * WeChat in the wechat_uninstall toast. So orders are read back from findShopOrder. In the book
 * test the order is then marked paid on the server and reported to WXPayEntryActivity with a
 * PayResp whose errCode is 0.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.dialog.CouponListDialog;
import com.talbetra.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A course is bought from its detail: alone, or its textbook through the book checkout.
 */
public class BuyCourseTest extends ShopTest {

    /** Opens the course's detail and taps buy; returns the textbook dialog. */
    private Dialog tapBuy(String courseId) {
        ReplayDetailActivity detail = open(ReplayDetailActivity.class, new Intent().putExtra("course_id", courseId));
        TextView buy = detail.findViewById(R.id.bottom_btn);
        // The course's price and its books come in two answers.
        waitFor(() -> buy.getText().toString().startsWith("立即购买 ¥") && detail.textbookDialog.hasBook());
        // The tap waits until the dialog can open with its book tags. The latest dialog is then
        // taken to be the textbook dialog.
        tap(buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the textbook dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void buyCourseWithCoupon() throws Exception {
        login("13900139000");
        // The gift pack: 20 off any course, 30 off this one.
        get("appActivity/sendCoupon?receiveSource=Android", EduApp.sToken);
        // Both coupons are held, and the checkout chooses one without a tap.
        Dialog dialog = tapBuy("102");
        assertEquals("申论高分写作录播课", ((TextView) dialog.findViewById(R.id.name_tv)).getText().toString());
        tap(dialog.findViewById(R.id.buy_btn));
        Intent next = nextStartedActivity();
        assertEquals(OrderSubmitCourseActivity.class.getName(), next.getComponent().getClassName());
        OrderSubmitCourseActivity submit = open(OrderSubmitCourseActivity.class, next);
        assertEquals("¥99", ((TextView) submit.findViewById(R.id.total_tv)).getText().toString());
        TextView amount = submit.findViewById(R.id.actually_tv);
        // ¥69 is 99 − 30, the course's own coupon. It appears only once the coupon reply arrives,
        // hence the wait.
        waitFor(() -> "¥69".contentEquals(amount.getText()));
        assertTrue(submit.findViewById(R.id.coupon_desc).isShown());
        // For a single course the set views go_all and course_set_name_tv stay hidden.
        assertTrue(!submit.findViewById(R.id.go_all).isShown() && !submit.findViewById(R.id.course_set_name_tv).isShown());

        tap(submit.findViewById(R.id.ali_pay_ll));
        tap(submit.findViewById(R.id.settle_tv));
        // Paying fails, yet the order remains with the price after the coupon, as findShopOrder
        // with postStatus=1 shows.
        assertEquals(submit.getString(R.string.pay_failure), toastText());
        String orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        assertTrue(orders, orders.contains("\"shopName\":\"申论高分写作录播课\""));
        assertTrue(orders, orders.contains("\"shopPayPricePost\":69.0"));

        // Another coupon after the failed payment: the next settle makes an order for ¥79.
        tap(submit.findViewById(R.id.coupon_ll));
        CouponListDialog coupons = (CouponListDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> coupons.couponRv.getChildCount() == 2);
        // Two coupons are listed. Only the row whose price_tv reads 20 is used, whatever its
        // position, so the total becomes 99 − 20 = 79.
        for (int i = 0; i < 2; i++) {
            View row = coupons.couponRv.getChildAt(i);
            if ("20".contentEquals(((TextView) row.findViewById(R.id.price_tv)).getText())) {
                tap(row.findViewById(R.id.use_tv));
            }
        }
        waitFor(() -> "¥79".contentEquals(amount.getText()));
        // The toasts are reset so toastText reads the failure of this second settle, not the
        // first.
        ShadowToast.reset();
        tap(submit.findViewById(R.id.settle_tv));
        assertEquals(submit.getString(R.string.pay_failure), toastText());
        orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        // The list now also holds an order at 79.0.
        assertTrue(orders, orders.contains("\"shopPayPricePost\":79.0"));
    }

    @Test
    public void textbookGoesToBookCheckout() throws Exception {
        login("13900139000");
        addAddress();
        Dialog dialog = tapBuy("102");
        FlexboxLayout tags = dialog.findViewById(R.id.tag_fbl);
        // There are two tags. Tapping the second selects the textbook, as the change of name_tv
        // shows.
        assertEquals(2, tags.getChildCount());
        tap(tags.getChildAt(1));
        assertEquals("申论范文精选", ((TextView) dialog.findViewById(R.id.name_tv)).getText().toString());
        tap(dialog.findViewById(R.id.buy_btn));
        Intent next = nextStartedActivity();
        assertEquals(OrderSubmitBookActivity.class.getName(), next.getComponent().getClassName());
        OrderSubmitBookActivity submit = open(OrderSubmitBookActivity.class, next);
        View row = ((android.view.ViewGroup) submit.findViewById(R.id.shop_Ll)).getChildAt(0);
        assertEquals("申论范文精选", ((TextView) row.findViewById(R.id.book_name_tv)).getText().toString());
        // The book comes as one line with a quantity of 1.
        assertEquals("×1", ((TextView) row.findViewById(R.id.num_tv)).getText().toString());

        // Paid, the success screen names the course whose screen then learns of it.
        TextView amount = submit.findViewById(R.id.actually_tv);
        // The book screen shows its amount with one decimal, ¥53.0, unlike the ¥69 of the course
        // screen.
        waitFor(() -> "¥53.0".contentEquals(amount.getText()));
        tap(submit.findViewById(R.id.settle_tv));
        assertEquals(submit.getString(R.string.wechat_uninstall), toastText());
        String orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        // (?s) lets .*? cross line breaks, and the lazy match takes the first orderId of the
        // reply.
        server.markOrderPaid(orders.replaceAll("(?s).*?\"orderId\":\"([0-9]+)\".*", "$1"));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The activity is opened with no intent and handed the response directly. With errCode 0,
        // the success screen it starts must carry course 102.
        open(WXPayEntryActivity.class, null).onResp(paid);
        assertEquals("102", nextStartedActivity().getStringExtra(PaySuccessActivity.COURSE_ID));
    }
}
