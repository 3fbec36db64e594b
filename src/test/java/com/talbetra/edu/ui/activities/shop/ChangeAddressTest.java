/*
 * Changes a paid order's delivery address. With two addresses on file, the detail's change entry
 * opens a form, the form opens the address book, and a picked row fills the form. Confirming
 * updates the order, and the detail, still open, then shows the new name and address.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.personal.AddressActivity;

import org.junit.Test;

/**
 * A paid order awaiting shipment gets another address picked from the address book.
 */
public class ChangeAddressTest extends ShopTest {

    @Test
    public void pickAnotherAddressForAnOrder() throws Exception {
        login("13800138000");
        addAddress();
        addSecondAddress();
        String orderId = placeOrder(EduApp.sToken, "2001", 1);
        server.markOrderPaid(orderId);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
        View change = detail.findViewById(R.id.change_addr);
        // Waiting for the change entry means the paid order has loaded.
        waitFor(change::isShown);
        assertFalse("a paid order offers no 去支付", detail.findViewById(R.id.go_to_pay).isShown());

        tap(change);
        ChangeAddressActivity form = open(ChangeAddressActivity.class, nextStartedActivity());
        tap(form.findViewById(R.id.switch_btn));
        Intent pick = nextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressActivity book = open(AddressActivity.class, pick);
        RecyclerView rows = book.findViewById(R.id.address_list);
        waitFor(() -> rows.getChildCount() == 2);
        // Picks the second row, after which the form's address matches the Beijing one.
        tap(rows.getChildAt(1));
        // Province, city, area and street are joined with no separator: 北京市 + 北京市 + 海淀区 + 中关村大街1号.
        assertEquals("北京市北京市海淀区中关村大街1号", form.province.getText());

        tap(form.findViewById(R.id.sure_btn));
        assertEquals("修改成功", toastText());
        TextView name = detail.findViewById(R.id.name_tv);
        // The detail, left open, refreshes to the new receiver after the change.
        waitFor(() -> "李四".contentEquals(name.getText()));
        assertEquals("北京市北京市海淀区中关村大街1号", ((TextView) detail.findViewById(R.id.addr_tv)).getText().toString());
    }
}
