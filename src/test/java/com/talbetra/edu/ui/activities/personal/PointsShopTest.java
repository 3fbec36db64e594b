/*
 * Redeems the points-shop notebook by way of the Mine tab's sign-in screen: the goods grid, the
 * goods detail, the confirm dialog, then the order screen showing the saved address. One user has
 * enough points and the order goes through. The other has too few, so no order screen starts. The
 * sign-in screen is kept in a field so that its points display can be checked after the order
 * screen finishes.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.shop.IntegralOrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.dialog.AddToCartDialog;

/**
 * Goods of the points shop are redeemed with points and sent to the user's address.
 */
public class PointsShopTest extends MineTabTest {

    /** The user's address, as the address screen saves it. */
    private static void addAddress() throws Exception {
        // Saves an address through the endpoint the address screen uses, so the order screen has
        // one to show. The JSON is sent as UTF-8 because it holds non-ASCII text.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/address").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", EduApp.sToken);
        c.setRequestProperty("Content-Type", "application/json");
        // The output stream is closed before the response is read, so the whole body has been
        // written first.
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"name\":\"小明\",\"phone\":\"13800138000\",\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"天河区\",\"address\":\"天河路1号\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    private SignInActivity signIn;

    /** From the Mine tab's sign-in screen's goods grid to the redeem dialog of the notebook, confirmed. */
    private Intent redeemNotebook() {
        // Kept in the field so the first test can read the points left once the order screen
        // closes.
        signIn = openFromMine(R.id.sign_in, SignInActivity.class);
        RecyclerView goods = signIn.findViewById(R.id.integral_shop_goods);
        // The grid fills from the server, and exactly one goods row is expected.
        waitFor(() -> goods.getChildCount() == 1);
        goods.getChildAt(0).performClick();
        Intent detailIntent = nextStartedActivity();
        IntegralGoodsDetailsActivity detail = Robolectric.buildActivity(IntegralGoodsDetailsActivity.class, detailIntent).setup().get();
        TextView price = detail.findViewById(R.id.goods_price);
        // The detail screen loads its price after setup, so the price is awaited before redeeming.
        waitFor(() -> "50 积分".contentEquals(price.getText()));
        detail.findViewById(R.id.redeem_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddToCartDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> true);
        // Returns null when the confirm started no screen, which is how the refused case shows.
        // Intents with no component name no screen and are passed over.
        Intent next;
        do {
            // Skips the main screen's permission request.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void goodsAreRedeemedWithPoints() throws Exception {
        login("13800138000");
        addAddress();
        Intent orderIntent = redeemNotebook();
        assertEquals(IntegralOrderSubmitActivity.class.getName(), orderIntent.getComponent().getClassName());
        IntegralOrderSubmitActivity order = Robolectric.buildActivity(IntegralOrderSubmitActivity.class, orderIntent).setup().get();
        View addr = order.findViewById(R.id.addr_cl);
        // The layout shows the address block before the address is in; its text tells that it is.
        TextView addrText = order.findViewById(R.id.addr_tv);
        waitFor(() -> addr.getVisibility() == View.VISIBLE && addrText.length() > 0);
        assertEquals("50 积分", ((TextView) order.findViewById(R.id.price_integral)).getText().toString());

        order.findViewById(R.id.redeem_now).performClick();
        assertEquals("兑换成功", toastText());
        assertTrue(order.isFinishing());
        // The user starts with 120 points, as the sign-in test shows for this phone. Less the
        // 50-point price, that leaves 70.
        assertTrue(get("student/1", EduApp.sToken).contains("\"integral\":70"));
        // The sign-in screen behind shows what is left.
        LinearLayout nums = signIn.findViewById(R.id.integral_nums);
        // The points display holds one TextView per digit, so 70 appears as two children with 7
        // first.
        waitFor(() -> nums.getChildCount() == 2 && "7".contentEquals(((TextView) nums.getChildAt(0)).getText()));
    }

    @Test
    public void pointsThatDoNotCoverThePriceAreRefused() {
        login("13900139000");
        // This user starts with 0 points (one sign-in brings them to 1 in the sign-in test), which
        // is below the 50-point price. Confirming therefore starts no order screen, and a toast
        // refuses the redemption.
        assertNull(redeemNotebook());
        assertEquals("积分不足", toastText());
    }
}
