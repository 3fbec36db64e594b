/*
 * Walks a paid order's after-sale flow through its screens and checks each outcome against the
 * test server. The first test submits a return from the order detail, through the pick and edit
 * screens, with a description and an album photo. The second posts a request directly, finds it
 * from the Mine tab, sends a waybill and cancels it. Both tests log in first, since orders are
 * placed with the current token.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.personal.AfterSaleServiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A paid order's goods are returned with a reason and a description. The request is
 * followed from the Mine tab, the return waybill sent and the request cancelled.
 */
public class AfterSaleTest extends ShopTest {

    /** A paid order of two copies of 2001; returns its id. */
    private static String paidOrder() throws Exception {
        // The order is marked paid before any screen opens, so the detail loads it as paid.
        String orderId = placeOrder(EduApp.sToken, "2001", 2);
        server.markOrderPaid(orderId);
        return orderId;
    }

    @Test
    public void requestReturnOfGoods() throws Exception {
        login("13800138000");
        String orderId = paidOrder();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
        TextView amount = detail.findViewById(R.id.actually_tv);
        // Waiting for the ¥116 total means the detail has loaded before after-sale is tapped.
        waitFor(() -> "¥116".contentEquals(amount.getText()));
        tap(detail.findViewById(R.id.after_sale));
        AskForAfterActivity ask = open(AskForAfterActivity.class, nextStartedActivity());
        tap(ask.findViewById(R.id.return_cl));
        AfterSaleActivity pick = open(AfterSaleActivity.class, nextStartedActivity());
        RecyclerView goods = pick.findViewById(R.id.goods_list);
        waitFor(() -> goods.getChildCount() == 1);
        tap(goods.getChildAt(0).findViewById(R.id.book_checked));
        tap(pick.findViewById(R.id.next_step));
        EditAfterSaleActivity edit = open(EditAfterSaleActivity.class, nextStartedActivity());

        // Submitting with no description is refused, and the description hint is shown as a toast.
        tap(edit.findViewById(R.id.sub_title_tv));
        assertEquals(edit.getString(R.string.refund_desc_hint), toastText());
        waitFor(() -> "商品破损".equals(edit.reasonSp.getText()));
        ((EditText) edit.findViewById(R.id.desc_edt)).setText("买多了一本");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.upload_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native));
        photoFromAlbum(edit);
        // Drops the hint toast so that toastText reads the submission's answer.
        ShadowToast.reset();
        tap(edit.findViewById(R.id.sub_title_tv));
        // Waits until the server's refund list holds the typed description.
        waitFor(() -> read("shopOrderRefund/getRefundList").contains("买多了一本"));
        assertEquals("售后申请已提交", toastText());
        assertTrue(ask.isFinishing());
        String refunds = read("shopOrderRefund/getRefundList");
        // The single goods row covers both copies of the order, and refundNum 2 means both are
        // returned.
        assertTrue(refunds, refunds.contains("\"refundNum\":2"));
        assertEquals(1, server.hits("upload/website/file"));
        assertTrue(refunds, refunds.contains("\"imageUrl\":\"refund/"));
    }

    @Test
    public void followSendWaybillAndCancel() throws Exception {
        login("13800138000");
        String orderId = paidOrder();
        String order = read("shopOrder/findShopOrderInfo?orderId=" + orderId);
        // Takes the first orderInfoId. (?s) lets the match span line breaks, and with no match
        // replaceAll returns the answer unchanged.
        String lineId = order.replaceAll("(?s).*?\"orderInfoId\":\"([0-9]+)\".*", "$1");
        String answer = post("shopOrderRefund/applyStart", EduApp.sToken, "[{\"reasonId\":3,\"imageUrl\":\"\",\"refundDes\":\"封面破损\","
                + "\"orderId\":\"" + orderId + "\",\"orderInfoId\":\"" + lineId + "\",\"refundType\":2,\"refundNum\":1}]");
        // Pulls the refund id from the data field, so "data":"57" gives 57. This pattern lacks
        // (?s), so the answer must be on one line for the whole of it to be replaced.
        String refundId = answer.replaceAll(".*\"data\":\"([0-9]+)\".*", "$1");
        // Status 4 is set on the server before the list opens, so the row shows a request in that
        // state.
        server.setRefundStatus(refundId, 4);

        AfterSaleServiceActivity list = openFromMine(R.id.after_sale, AfterSaleServiceActivity.class);
        RecyclerView rows = list.findViewById(R.id.after_sale_service_list);
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.view_progress));
        RefundDetailActivity detail = open(RefundDetailActivity.class, nextStartedActivity());
        TextView reason = detail.findViewById(R.id.reason_tv);
        // The label shows the reason's name, not the posted description text.
        waitFor(() -> reason.getText().toString().contains("商品破损"));

        ((EditText) detail.findViewById(R.id.waybill_edt)).setText("YT1234567890");
        tap(detail.findViewById(R.id.submit_btn));
        assertEquals(detail.getString(R.string.service_post_no_submit), toastText());
        assertTrue(read("shopOrderRefund/getRefund?refundId=" + refundId).contains("\"postNum\":\"YT1234567890\""));

        ShadowToast.reset();
        tap(detail.findViewById(R.id.sub_title_tv));
        assertEquals(detail.getString(R.string.service_backout), toastText());
        // Cancelling leaves the request at status 11 on the server.
        assertTrue(read("shopOrderRefund/getRefund?refundId=" + refundId).contains("\"refundStatus\":11"));
    }
}
