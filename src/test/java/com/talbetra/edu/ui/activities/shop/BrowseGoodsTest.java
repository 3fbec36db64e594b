/*
 * Runs the shop tab as a guest: the goods list loads, a name search narrows it, and a row's left
 * cell starts that goods' detail with its id. A search with no match empties the list down to its
 * header.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.image.PrefUtils;

/**
 * The shop tab lists the goods on sale, searches them by name and opens one, logged out too.
 */
public class BrowseGoodsTest extends ShopTest {

    @Test
    public void searchAndOpenGoods() {
        guideSeen();
        PrefUtils.put(RuntimeEnvironment.getApplication(), "pref_protocol", 1);
        MainActivity activity = open(MainActivity.class, null);
        tap(activity.findViewById(R.id.tab_shop));
        RecyclerView list = activity.findViewById(R.id.book_rv);
        // Waiting for more than one child means goods rows have loaded, because position 0 is the
        // header.
        waitFor(() -> list.getChildCount() > 1);
        TextView cartNum = activity.findViewById(R.id.cart_num);
        assertEquals("0", cartNum.getText().toString());
        EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("申论");
        // The search runs on the Enter key.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "申论范文精选".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.book_name_tv)).getText()));
        assertEquals("a guest's empty cart is no error", 0, ShadowToast.shownToastCount());
        // The matched row shows its left cell only.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.right_view).getVisibility());
        tap(list.getChildAt(1).findViewById(R.id.left_view));
        android.content.Intent next = nextStartedActivity();
        assertEquals(ShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is started with the goods id as the id extra, here 2002.
        assertEquals("2002", next.getStringExtra("id"));

        // No match: the old goods go, only the header stays.
        search.setText("无此商品");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
