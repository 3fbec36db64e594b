/*
 * Robolectric tests that log in, place orders through the server helpers inherited from ShopTest,
 * and then open the order lists from entries of the Mine tab. Each test finds an order's row by
 * its number text and checks the state label and the buttons on that row. The first test follows
 * one order through the detail page and a failed payment, marks it paid on the server, and sees it
 * in the to-ship list. The second cancels an order through the confirm dialog and checks how the
 * all-orders list shows it and an earlier order.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order lists show orders by state; an unpaid order is opened and paid later (it stays
 * unpaid here), or cancelled and leaves the unpaid list.
 */
public class OrderFormTest extends ShopTest {

    /** Opens the order lists from an entry of the Mine tab and returns the list of the tab it shows. */
    private RecyclerView ordersOn(int entryId, Class<? extends Fragment> tab) {
        OrderFormActivty activity = openFromMine(entryId, OrderFormActivty.class);
        // A one-slot array lets the lambda passed to waitFor record the match, since a lambda can
        // only capture effectively final locals. The condition turns true only once a fragment of
        // the wanted class has a view, which the findViewById at the end needs; if several match,
        // the last one in the manager's list wins.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.recycler_View);
    }

    /**
     * Scans only the list's current children, so a row that is not laid out yet is not found. It
     * matches the whole text of no_tv, so "订单编号：" plus the id must agree exactly with the
     * adapter's format.
     */
    private static View row(RecyclerView list, String orderId) {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView no = list.getChildAt(i).findViewById(R.id.no_tv);
                if (no != null && no.getText().toString().equals("订单编号：" + orderId)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void unpaidOrderOpensAndIsPaidLater() throws Exception {
        login("13800138000");
        String orderId = placeOrder(EduApp.sToken, "2001", 1);
        RecyclerView list = ordersOn(R.id.pending_payment, com.talbetra.edu.ui.fragment.orderform.OrderFormWaitPayFragment.class);
        View row = row(list, orderId);
        assertEquals("未付款", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());

        tap(row.findViewById(R.id.buy_now_tv));
        Intent next = nextStartedActivity();
        assertEquals(orderId, next.getStringExtra("order_id"));
        OrderDetailActivity detail = open(OrderDetailActivity.class, next);
        TextView amount = detail.findViewById(R.id.actually_tv);
        // The detail page fills its amount after it loads, so the test polls for the text rather
        // than reading it once.
        waitFor(() -> "¥66".contentEquals(amount.getText()));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        // One item and no course set: neither 查看全部 nor a set's name shows.
        assertTrue(!detail.findViewById(R.id.go_all).isShown() && !detail.findViewById(R.id.course_set_name_tv).isShown());

        assertTrue(detail.findViewById(R.id.go_to_pay).isShown());
        tap(detail.findViewById(R.id.go_to_pay));
        Dialog payWay = ShadowDialog.getLatestDialog();
        tap(payWay.findViewById(R.id.ali_pay_ll));
        tap(payWay.findViewById(R.id.sure_btn));
        // In this setup the Alipay choice plus confirm ends in the pay_failure toast, and the
        // order stays unpaid until the server call below.
        assertEquals(detail.getString(R.string.pay_failure), toastText());

        // The order lists are opened again after the server change, so the to-ship tab loads its
        // rows fresh and should show this order.
        server.markOrderPaid(orderId);
        RecyclerView toShip = ordersOn(R.id.pending_ship_order, com.talbetra.edu.ui.fragment.orderform.OrderFormToBeShipFragment.class);
        assertEquals("待发货", ((TextView) row(toShip, orderId).findViewById(R.id.state_tv)).getText().toString());
    }

    @Test
    public void cancelledOrderLeavesUnpaidList() throws Exception {
        login("13800138000");
        String failed = placeOrder(EduApp.sToken, "2001", 1);
        // The first order's status is changed on the server before the second order is placed, so
        // the all-orders list holds both, with the second one first.
        server.setOrderStatus(failed, "3");
        String orderId = placeOrder(EduApp.sToken, "2001", 1);
        RecyclerView list = ordersOn(R.id.pending_payment, com.talbetra.edu.ui.fragment.orderform.OrderFormWaitPayFragment.class);
        tap(row(list, orderId).findViewById(R.id.cancel_order_tv));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("订单取消成功", toastText());
        // Polls the server's own listing until the cancelled id is gone, so the all-orders list
        // below is opened only after the cancel has reached the server.
        waitFor(() -> !read("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10").contains(orderId));

        RecyclerView all = ordersOn(R.id.order_list, com.talbetra.edu.ui.fragment.orderform.OrderFormFragmentAll.class);
        assertEquals("交易取消", ((TextView) row(all, orderId).findViewById(R.id.state_tv)).getText().toString());
        // A failed order, placed first and listed below, totals its goods too.
        all.scrollToPosition(1);
        // Scrolling first lets the second row be laid out, because row() only looks at attached
        // children.
        View failedRow = row(all, failed);
        assertEquals("共1件商品  合计: ", ((TextView) failedRow.findViewById(R.id.order_status_goods_num_tv)).getText().toString());
        assertEquals("¥ 58.0", ((TextView) failedRow.findViewById(R.id.total_price_tv)).getText().toString());
    }
}
