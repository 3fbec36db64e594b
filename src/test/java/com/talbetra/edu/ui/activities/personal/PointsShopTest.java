package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.shop.IntegralOrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J50: goods of the points shop are redeemed with points and sent to the user's address.
 */
public class PointsShopTest extends AppTest {

    /** The user's address, as the address screen saves it. */
    private static void addAddress() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/address").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", EduApp.sToken);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"name\":\"小明\",\"phone\":\"13800138000\",\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"天河区\",\"address\":\"天河路1号\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** From the sign-in screen's goods grid to the redeem dialog of the notebook, confirmed. */
    private static Intent redeemNotebook() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        RecyclerView goods = signIn.findViewById(R.id.integral_shop_goods);
        waitFor(() -> goods.getChildCount() == 1);
        goods.getChildAt(0).performClick();
        Intent detailIntent = nextStartedActivity();
        IntegralGoodsDetailsActivity detail = Robolectric.buildActivity(IntegralGoodsDetailsActivity.class, detailIntent).setup().get();
        TextView price = detail.findViewById(R.id.goods_price);
        waitFor(() -> "50 积分".contentEquals(price.getText()));
        detail.findViewById(R.id.redeem_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        return detail.isFinishing() ? null : shadowNext();
    }

    private static Intent shadowNext() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void goodsAreRedeemedWithPoints() throws Exception {
        login("13800138000");
        addAddress();
        Intent orderIntent = redeemNotebook();
        assertEquals(IntegralOrderSubmitActivity.class.getName(), orderIntent.getComponent().getClassName());
        IntegralOrderSubmitActivity order = Robolectric.buildActivity(IntegralOrderSubmitActivity.class, orderIntent).setup().get();
        View addr = order.findViewById(R.id.addr_cl);
        waitFor(() -> addr.getVisibility() == View.VISIBLE);
        assertEquals("50 积分", ((TextView) order.findViewById(R.id.price_integral)).getText().toString());

        ShadowToast.reset();
        order.findViewById(R.id.redeem_now).performClick();
        assertEquals("兑换成功", toastText());
        assertTrue(order.isFinishing());
        assertTrue(get("student/1", EduApp.sToken).contains("\"integral\":70"));
    }

    @Test
    public void pointsThatDoNotCoverThePriceAreRefused() {
        login("13900139000");
        assertEquals(null, redeemNotebook());
        assertEquals("积分不足", toastText());
    }
}
