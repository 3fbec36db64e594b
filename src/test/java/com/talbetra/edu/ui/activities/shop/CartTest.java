/*
 * Adds goods to the cart from ShopGoodsDetailActivity, then changes and deletes them in
 * CartActivity, checking each step on screen and in the server's shopCar/list1 reply. openDetail
 * waits for the title so the goods are loaded before any tap. addToCart presses plus a set number
 * of times in the quantity dialog before confirming. The second test uses goods whose limit is
 * reached at one piece: plus and minus are both refused. After another user buys two of the same
 * goods, the line moves to the invalid list, where it can be cleared.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods go into the cart from their detail; the cart changes quantities and deletes goods.
 */
public class CartTest extends ShopTest {

    private ShopGoodsDetailActivity openDetail(String id) {
        Intent intent = new Intent().putExtra("id", id);
        ShopGoodsDetailActivity activity = open(ShopGoodsDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.goods_title);
        // A non-empty title means the goods details have arrived.
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    /** Taps add to cart and confirms the dialog after tapping + the given times; returns the dialog. */
    private Dialog addToCart(ShopGoodsDetailActivity activity, int plus) {
        activity.findViewById(R.id.add_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 1, so the quantity ends at 1 + plus. With 2 taps it is the 3
        // checked in the test.
        for (int i = 0; i < plus; i++) {
            dialog.findViewById(R.id.num_plus).performClick();
        }
        dialog.findViewById(R.id.sure_btn).performClick();
        return dialog;
    }

    @Test
    public void addChangeAndDeleteCartGoods() throws Exception {
        login("13800138000");
        ShopGoodsDetailActivity detail = openDetail("2001");
        TextView badge = detail.findViewById(R.id.cart_num);
        // The badge is awaited at 0 first, so the later 1 comes from this add and not from the
        // first load.
        waitFor(() -> "0".contentEquals(badge.getText()));
        Dialog dialog = addToCart(detail, 2);
        assertEquals("3", ((TextView) dialog.findViewById(R.id.book_number)).getText().toString());
        assertEquals("购物车添加成功", toastText());
        // The badge counts lines, not pieces: three pieces of one goods show as 1.
        waitFor(() -> "1".contentEquals(badge.getText()));

        detail.findViewById(R.id.cart).performClick();
        Intent next = nextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        CartActivity cart = open(CartActivity.class, next);
        RecyclerView list = cart.findViewById(R.id.cart_list);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        TextView num = row.findViewById(R.id.book_num);
        assertEquals("3", num.getText().toString());
        row.findViewById(R.id.num_plus).performClick();
        // The + in the cart changes the number on screen at once. The server's line follows later,
        // hence the wait.
        assertEquals("4", num.getText().toString());
        waitFor(() -> hasLine("2001", 4));

        tap(row.findViewById(R.id.book_checked));
        // Checking the one row puts a count of 1 on the settle button.
        assertEquals("去结算(1)", ((TextView) cart.findViewById(R.id.settlement)).getText().toString());
        tap(cart.findViewById(R.id.delete_goods));
        confirmCommonDialog(cart);
        waitFor(() -> cart.findViewById(R.id.empty_cart).getVisibility() == View.VISIBLE);
        assertTrue(get("shopCar/list1", EduApp.sToken).contains("\"data\":[]"));
    }

    @Test
    public void quantityLimitsAndInvalidGoods() throws Exception {
        login("13900139000");
        ShopGoodsDetailActivity detail = openDetail("2002");
        detail.findViewById(R.id.add_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.num_plus).performClick();
        // The limit is already reached at 1, so the first plus is refused with a toast and the
        // number stays.
        assertEquals("此商品限购，无法添加更多", toastText());
        ShadowToast.reset();
        dialog.findViewById(R.id.sure_btn).performClick();
        // The detail has its answer before the cart opens, as in the first test.
        assertEquals("购物车添加成功", toastText());
        // The refused plus changed nothing, so the stored line has a quantity of 1.
        assertTrue(hasLine("2002", 1));

        CartActivity cart = open(CartActivity.class, null);
        RecyclerView list = cart.findViewById(R.id.cart_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.num_plus).performClick();
        assertEquals("此商品限购，无法添加更多", toastText());
        list.getChildAt(0).findViewById(R.id.num_minus).performClick();
        // Minus is refused at 1 as well, so a line cannot go below one piece.
        assertEquals("亲，该商品无法减少了", toastText());

        // Another buyer takes the last two: the line is now more than the stock.
        String other = server.login("13800138000")[1];
        // The other user's token is the second element of the login result. Two pieces of 2002 are
        // ordered with it, and that order is marked paid.
        server.markOrderPaid(placeOrder(other, "2002", 2));
        // A fresh cart screen is opened so it loads the cart again after the stock changed.
        cart = open(CartActivity.class, null);
        RecyclerView invalid = cart.findViewById(R.id.cart_invalid_list);
        // Child 0 holds the count and the clear button, and the invalid line itself is the other
        // child.
        waitFor(() -> invalid.getChildCount() == 2);
        assertEquals("失效商品 1 件", ((TextView) invalid.getChildAt(0).findViewById(R.id.invalid_num)).getText().toString());
        ShadowToast.reset();
        invalid.getChildAt(0).findViewById(R.id.clear_invalid).performClick();
        assertEquals("清空成功", toastText());
        // Clearing the only line leaves the cart empty.
        assertTrue(cart.findViewById(R.id.empty_cart).getVisibility() == View.VISIBLE);
    }

    private static boolean hasLine(String shopId, int num) {
        // The check is a plain text match of shopId followed directly by shopNum. It depends on
        // the reply writing the two fields in that order with no spaces.
        return read("shopCar/list1").contains("\"shopId\":\"" + shopId + "\",\"shopNum\":" + num);
    }

    private static void confirmCommonDialog(CartActivity cart) {
        // The confirm is a DialogFragment tagged COMMON, and its positive button is clicked once
        // the fragment has been added.
        waitFor(() -> cart.getSupportFragmentManager().findFragmentByTag("COMMON") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                cart.getSupportFragmentManager().findFragmentByTag("COMMON");
        ((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
