/*
 * Lists the progress steps of one refund. onCreate reads the "service_no" extra, shows it in the
 * header, attaches a RefundStatusAdapter to the list and calls fetchRefundProgress. That request's
 * callback replaces the adapter's items through getAdapter, and each row shows a step's time and
 * its status label.
 */
package com.talbetra.edu.ui.activities.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.RefundStatus;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.image.DateUtil;
import app.image.JsonUtils;
import app.model.AfterSaleStatus;
import app.net.ReqResultListener;

public class RefundProgressActivity extends BaseActivity {
    private String serviceNo;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.status_rv)
    public RecyclerView statusRv;
    @BindView(R.id.service_no)
    public TextView serviceNoTv;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;
    private RefundStatusAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_progress);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.retrun_status_title);
        // The id is read before the header text and the request, since both use it.
        this.serviceNo = getIntent().getStringExtra("service_no");
        serviceNoTv.setText(String.format(getString(R.string.change_return_service_no), serviceNo));
        statusRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RefundStatusAdapter();
        // The adapter starts empty, and rows appear only after a successful response.
        statusRv.setAdapter(adapter);
        fetchRefundProgress(serviceNo);
    }

    @OnClick({R.id.back_iv, R.id.sub_title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * 加载退款进度
     *
     * @param refundNo 退款编号
     */
    private void fetchRefundProgress(String refundNo) {
        Request.Builder.create("shopOrderRefund/getRefundInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("refundId", refundNo)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            RefundStatus status = JsonUtils.fromJson(s, RefundStatus.class);
                            if (status != null) {
                                // The list is replaced only when code is 0 and data is non-empty;
                                // otherwise it stays as it was and no message is shown.
                                if (status.code == 0 && status.data != null && status.data.size() > 0) {
                                    getAdapter(RefundProgressActivity.this).setList(status.data);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the block, not only a syntax error, ends in the
                            // same data-error prompt.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception t, String errorMessage) {
                        super.onError(t, errorMessage);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                })
                .get();
    }

    /**
     * Static accessor used from the anonymous listener to reach the activity's adapter.
     */
    public static RefundStatusAdapter getAdapter(RefundProgressActivity activity) {
        return activity.adapter;
    }

    public static class RefundStatusAdapter extends BaseQuickAdapter<RefundStatus.Status, BaseViewHolder> {

        /**
         * The constructor is private, so only the enclosing activity creates the adapter; each row
         * uses item_refund_status_rv.
         */
        private RefundStatusAdapter() {
            super(R.layout.item_refund_status_rv);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, RefundStatus.Status item) {
            // Times are formatted with dotted dates through DateUtil.formatOrEmpty, and the status
            // text is the label that AfterSaleStatus.fromValue gives for refundStatus.
            helper.setText(R.id.time_tv, DateUtil.formatOrEmpty(item.createdAt, "yyyy.MM.dd HH:mm"))
                    .setText(R.id.status_tv, AfterSaleStatus.fromValue(item.refundStatus).getLabel());
        }
    }
}
