/*
 * Switches a book checkout from delivery to self pickup. The pickup screen lists the points in the
 * default address's city, and picking one and entering a receiver fills the checkout. The chosen
 * payment then fails, but the order is still created with that receiver. Once the order is marked
 * paid, its detail shows the point and opens the pickup code screen.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * At checkout the user picks a pickup point in the city and who picks up; once paid, the
 * order shows its pickup code. (A phone's height: the list shares the screen with a 200dp map.)
 */
@Config(qualifiers = "h740dp")
public class SelfPickupTest extends ShopTest {

    @Test
    public void choosePointAndShowPickupCode() throws Exception {
        login("13800138000");
        addAddress();
        // The list is an ArrayList, which is Serializable, so it can go into putExtra.
        Intent intent = new Intent().putExtra("books", new java.util.ArrayList<>(java.util.List.of(book())));
        OrderSubmitBookActivity submit = open(OrderSubmitBookActivity.class, intent);
        TextView name = submit.findViewById(R.id.name_tv);
        // Once the name shows, the default address of 张三 has loaded into the checkout.
        waitFor(() -> "张三".contentEquals(name.getText()));
        View toggle = submit.findViewById(R.id.toggle_btn);
        long now = SystemClock.uptimeMillis();
        // A touch down and a touch up at the same instant and point (1, 1) act on the toggle
        // directly.
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        tap(submit.findViewById(R.id.self_take_ll));
        SelfTakeActivity pickup = open(SelfTakeActivity.class, nextStartedActivity());
        RecyclerView points = pickup.findViewById(R.id.school_rv);
        waitFor(() -> points.getChildCount() == 2);
        // The header joins the default address's province and city with a space.
        assertEquals("广东省 广州市", ((TextView) pickup.findViewById(R.id.address_tv)).getText().toString());
        tap(points.getChildAt(1));
        ((EditText) pickup.findViewById(R.id.receiver_name)).setText("王五");
        tap(pickup.findViewById(R.id.sure_btn));
        assertTrue(pickup.isFinishing());
        // The checkout's address becomes the full address of the picked point, the second one in
        // the list.
        assertEquals("广东省广州市新港中路200号学习中心", ((TextView) submit.findViewById(R.id.addr_tv)).getText().toString());
        assertEquals("王五", ((TextView) submit.findViewById(R.id.take_name_tv)).getText().toString());

        tap(submit.findViewById(R.id.ali_pay_ll));
        tap(submit.findViewById(R.id.settle_tv));
        // The payment attempt fails with a toast, yet the order exists with receiver 王五, as the
        // listing shows.
        assertEquals(submit.getString(R.string.pay_failure), toastText());
        String orders = read("shopOrder/findShopOrder?postStatus=1&pageNum=1&pageSize=10");
        String orderId = orders.replaceAll("(?s).*?\"orderId\":\"([0-9]+)\".*", "$1");
        assertTrue(orders, orders.contains("\"darecName\":\"王五\""));

        server.markOrderPaid(orderId);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
        TextView addr = detail.findViewById(R.id.addr_tv);
        // Waits until the detail shows the pickup point as its address.
        waitFor(() -> addr.getText().toString().endsWith("新港中路200号学习中心"));
        tap(detail.findViewById(R.id.show_qr));
        PickupCodeActivity code = open(PickupCodeActivity.class, nextStartedActivity());
        TextView status = code.findViewById(R.id.qr_status);
        waitFor(() -> "向校区出示二维码进行核销".contentEquals(status.getText()));
        assertEquals("新港中路200号学习中心", ((TextView) code.findViewById(R.id.address_name)).getText().toString());
    }

    /** One copy of 2001, as the goods detail's buy now hands it on. */
    private static com.talbetra.edu.model.AssortBook.Book book() {
        com.talbetra.edu.model.AssortBook.Book book = new com.talbetra.edu.model.AssortBook.Book();
        book.id = "2001";
        book.shopNum = 1;
        book.shopName = "国考行测教材";
        book.priceCash = 58;
        return book;
    }
}
