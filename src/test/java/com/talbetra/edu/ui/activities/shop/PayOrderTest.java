/*
 * Pays two orders through checkout. A 2001 goods order is bought from its detail and settled with
 * WeChat absent, which leaves an unpaid order on the server. The test marks that order paid and
 * hands a success response straight to the WeChat entry screen, which starts the success screen
 * with the amount and order number. A zero-amount course-set order, placed under another account,
 * goes to the success screen directly.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;
import com.talbetra.edu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * An order is paid. WeChat is not on this device, so the order stays unpaid until it is
 * paid elsewhere (the test marks it paid) and WeChat's answer reaches the app; a zero-amount
 * order completes at once.
 */
public class PayOrderTest extends ShopTest {

    @Test
    public void unpaidOrderReachesSuccessOncePaid() throws Exception {
        login("13800138000");
        addAddress();
        Intent intent = new Intent().putExtra("id", "2001");
        ShopGoodsDetailActivity detail = open(ShopGoodsDetailActivity.class, intent);
        TextView title = detail.findViewById(R.id.goods_title);
        waitFor(() -> title.getText().length() > 0);
        tap(detail.findViewById(R.id.buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the buy dialog, which starts the book checkout.
        tap(dialog.findViewById(R.id.sure_btn));
        OrderSubmitBookActivity submit = open(OrderSubmitBookActivity.class, nextStartedActivity());
        TextView amount = submit.findViewById(R.id.actually_tv);
        waitFor(() -> "¥66.0".contentEquals(amount.getText()));

        tap(submit.findViewById(R.id.settle_tv));
        // With WeChat missing the toast is shown, yet the order has already been created, as the
        // listing below shows.
        assertEquals(submit.getString(R.string.wechat_uninstall), toastText());
        String orders = get("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10", EduApp.sToken);
        // Takes the first orderId in the unpaid listing (postStatus=1); with no match the whole
        // answer is kept.
        String orderId = orders.replaceAll("(?s).*?\"orderId\":\"([0-9]+)\".*", "$1");
        assertTrue(orders, orders.contains("\"shopPayPricePost\":66.0"));

        server.markOrderPaid(orderId);
        // WeChat's answer, as its SDK hands it to the app's entry screen.
        PayResp paid = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        paid.errCode = 0;
        open(WXPayEntryActivity.class, null).onResp(paid);
        Intent next = nextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity success = open(PaySuccessActivity.class, next);
        // The success screen formats the amount with two decimals, ¥66.00, where checkout showed
        // ¥66.0.
        assertEquals("¥66.00", ((TextView) success.findViewById(R.id.price_tv)).getText().toString());
        assertEquals(orderId, next.getStringExtra(PaySuccessActivity.ORDER_NO));
    }

    @Test
    public void zeroAmountOrderCompletes() throws Exception {
        login("13900139000");
        Intent intent = new Intent().putExtra("where", 2).putExtra("setId", 1).putExtra("shopId", "1")
                .putExtra("title", "活动专区");
        SubCourseListActivity set = open(SubCourseListActivity.class, intent);
        RecyclerView courses = set.findViewById(R.id.course_rv);
        waitFor(() -> courses.getChildCount() == 1);
        tap(set.findViewById(R.id.buy_btn));
        OrderSubmitCourseActivity submit = open(OrderSubmitCourseActivity.class, nextStartedActivity());
        assertEquals("¥0", ((TextView) submit.findViewById(R.id.actually_tv)).getText().toString());

        tap(submit.findViewById(R.id.settle_tv));
        // No payment app is involved: settling a zero total starts the success screen directly.
        Intent next = nextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra(PaySuccessActivity.PRICE));
        String order = get("shopOrder/findShopOrderInfo?orderId=" + next.getStringExtra(PaySuccessActivity.ORDER_NO), EduApp.sToken);
        // The order is at postStatus "2", a string here, not the 1 under which the unpaid order
        // was listed.
        assertTrue(order, order.contains("\"postStatus\":\"2\""));
    }
}
