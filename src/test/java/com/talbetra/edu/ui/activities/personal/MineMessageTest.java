/*
 * Creates a paid order through the order endpoint so the logged-in user has one message. It then
 * opens the messages screen from the Mine tab and checks the list and its empty view. The clear
 * action asks through a dialog fragment tagged COMMON, so the test recreates the activity while
 * the dialog is up and confirms on the new instance. Afterwards it checks that the server's mail
 * list is empty and that reopening the screen shows the no-message text.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The user reads the messages and clears them all.
 */
public class MineMessageTest extends MineTabTest {

    /** An order paid earlier leaves a message. */
    private static void paidOrder() throws Exception {
        // The body is a JSON array holding one order line, for shop 101 from Android.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/v1/shopOrder/addShopOrder").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", EduApp.sToken);
        c.setRequestProperty("Content-Type", "application/json");
        // The try-with-resources closes the body stream before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("[{\"priceType\":1,\"shopId\":\"101\",\"shopNum\":1,\"orderType\":0,\"orderSource\":\"Android\"}]")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The whole-string regex keeps only the captured data value, which must be word
        // characters. If the reply has no such field, replaceAll leaves the whole reply unchanged
        // and that is passed on.
        server.markOrderPaid(reply.replaceAll(".*\"data\":\"(\\w+)\".*", "$1"));
    }

    @Test
    public void messagesAreReadAndCleared() throws Exception {
        login("13800138000");
        paidOrder();
        tap(openMineTab().findViewById(R.id.mine_message));
        ActivityController<MineMessageActivity> screen =
                Robolectric.buildActivity(MineMessageActivity.class, nextStartedActivity()).setup();
        MineMessageActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Exactly one row is expected, the message of the paid order.
        waitFor(() -> list.getChildCount() == 1);
        String content = ((TextView) list.getChildAt(0).findViewById(R.id.message_content)).getText().toString();
        assertTrue(content, content.contains("已支付成功"));
        assertTrue(!activity.findViewById(R.id.no_message).isShown());

        activity.findViewById(R.id.clear_message).performClick();
        // The confirm is found by its fragment tag rather than as the latest AlertDialog, because
        // it has to survive recreate() as a fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("COMMON") != null);
        // Turned while it asks, the screen asks again.
        MineMessageActivity turned = screen.recreate().get();
        DialogFragment confirm = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("COMMON");
        assertEquals("确定清除全部消息？", shadowOf((AlertDialog) confirm.getDialog()).getMessage().toString());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("清除成功", toastText());
        assertTrue(turned.isFinishing());
        // The server's own list must report a total of 0, which shows the clear reached the server
        // and not just the screen.
        assertTrue(get("shopMail/mailList", EduApp.sToken).contains("\"total\":0"));

        MineMessageActivity reopened = openFromMine(R.id.mine_message, MineMessageActivity.class);
        waitFor(() -> text(reopened.findViewById(R.id.no_message), "暂无消息") != null);
    }
}
