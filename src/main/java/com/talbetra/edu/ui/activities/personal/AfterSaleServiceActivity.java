/*
 * Shows the user's after-sale refund requests in a RecyclerView and switches to an empty-state
 * view when there are none. The list is fetched when the screen is created and again whenever a
 * BackoutEvent arrives on EventBus. The activity registers for those events in onCreate and
 * unregisters in onDestroy. The nested adapter shows each refund's id, type, goods image, name,
 * price, quantity and status text, and its progress link opens RefundDetailActivity with the
 * refund id.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BackoutEvent;
import com.talbetra.edu.model.AfterSaleService;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.shop.RefundDetailActivity;

import com.google.gson.Gson;
import app.image.RoundedCornersTransformation;
import app.image.ImageUtil;
import app.model.AfterSaleStatus;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AfterSaleServiceActivity extends BaseActivity {
    @BindView(R.id.after_sale_service_back)
    public ImageView afterSaleServiceBack;
    @BindView(R.id.after_sale_service_list)
    public RecyclerView afterSaleServiceList;
    @BindView(R.id.no_refund)
    public LinearLayout noRefund;
    private AfterSaleServiceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_service);
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy, and backout only runs for events
        // posted while the activity is registered.
        EventBus.getDefault().register(this);
        initList();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        afterSaleServiceList.setLayoutManager(linearLayoutManager);
        // The adapter is attached empty and filled when the request completes, so the list shows
        // no rows until then.
        adapter = new AfterSaleServiceAdapter();
        afterSaleServiceList.setAdapter(adapter);
        loadRefundList();
    }

    private void loadRefundList() {
        Request.Builder.create("shopOrderRefund/getRefundList")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
                // The response body is parsed into an AfterSaleService, whose data list drives
                // both the visibility switch and the adapter contents.
                AfterSaleService afterSaleService = new Gson().fromJson(result, AfterSaleService.class);
                if (afterSaleService.data.size() > 0) {
                    afterSaleServiceList.setVisibility(View.VISIBLE);
                    noRefund.setVisibility(View.GONE);
                    adapter.setData(afterSaleService.data);
                } else {
                    afterSaleServiceList.setVisibility(View.GONE);
                    noRefund.setVisibility(View.VISIBLE);
                }
            }
        }).get();
    }

    /**
     * Any posted BackoutEvent triggers a fresh request, and the event's contents are not read.
     */
    @Subscribe
    public void backout(BackoutEvent event) {
        loadRefundList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.after_sale_service_back)
    public void onViewClicked() {
        finish();
    }

    public static class AfterSaleServiceAdapter extends RecyclerView.Adapter<AfterSaleServiceAdapter.ServiceViewHolder> {
        /**
         * Taken from the parent in onCreateViewHolder and reused for image loading and for
         * starting the detail activity, so it is always set before the first bind.
         */
        private Context context;
        /**
         * Starts as an empty list so that getItemCount returns 0 before setData is called.
         */
        public List<AfterSaleService.DataBean> data = new ArrayList<>();

        @NonNull
        @Override
        public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_after_sale_service, parent, false);
            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
            AfterSaleService.DataBean dataBean = data.get(position);
            holder.refundIdTv.setText("服务编号：" + dataBean.id);
            // The type and status labels are looked up in AfterSaleStatus from the raw refundType
            // and refundStatus values.
            holder.refundTypeTv.setText(AfterSaleStatus.fromTypeValue(dataBean.refundType).getLabel());
            ImageUtil.loadRoundedImage(context, holder.goodsImg, dataBean.shopUrl, R.drawable.ic_zhanwei, 3, RoundedCornersTransformation.CornerType.ALL);
            holder.goodsNameTv.setText(dataBean.shopName);
            holder.goodsPriceTv.setText("¥" + dataBean.refundMoney);
            holder.goodsNumberTv.setText("x" + dataBean.refundNum);
            AfterSaleStatus saleStatus = AfterSaleStatus.fromValue(dataBean.refundStatus);
            holder.refundStatusTv.setText(saleStatus.getLabel());
            // Only the SUCCESS description is used as a format string, with the refund amount
            // passed as a Double; the other descriptions are shown as written.
            if (saleStatus == AfterSaleStatus.SUCCESS) {
                holder.refundStatusTextTv.setText(String.format(saleStatus.getDescription(), Double.valueOf(dataBean.refundMoney)));
            } else {
                holder.refundStatusTextTv.setText(saleStatus.getDescription());
            }

            // The listener is set on every bind and replaces the one from the row's previous
            // position, so a recycled row opens the refund it currently shows.
            holder.viewProgressTv.setOnClickListener(v -> openRefundDetail(dataBean, v));
        }

        private void openRefundDetail(AfterSaleService.DataBean dataBean, View v) {
            Intent intent = new Intent(context, RefundDetailActivity.class);
            // The refund id is passed to the detail screen under the key "service_no".
            intent.putExtra("service_no", dataBean.id);
            context.startActivity(intent);
        }

        public void setData(List<AfterSaleService.DataBean> data) {
            // The given list replaces the current one by reference, and notifyDataSetChanged
            // redraws every row.
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ServiceViewHolder extends RecyclerView.ViewHolder {
            public TextView refundIdTv, refundTypeTv;

            public ImageView goodsImg;
            public TextView goodsNameTv, goodsPriceTv, goodsNumberTv;
            public TextView viewProgressTv;
            public TextView refundStatusTv, refundStatusTextTv;

            /**
             * The child views are looked up once per holder, so binding never searches the view
             * tree again.
             */
            public ServiceViewHolder(@NonNull View itemView) {
                super(itemView);
                refundIdTv = itemView.findViewById(R.id.refund_id);
                refundTypeTv = itemView.findViewById(R.id.refund_type);

                goodsImg = itemView.findViewById(R.id.goods_img);
                goodsNameTv = itemView.findViewById(R.id.goods_name);
                goodsPriceTv = itemView.findViewById(R.id.goods_price);
                goodsNumberTv = itemView.findViewById(R.id.goods_number);

                viewProgressTv = itemView.findViewById(R.id.view_progress);
                refundStatusTv = itemView.findViewById(R.id.refund_status);
                refundStatusTextTv = itemView.findViewById(R.id.refund_status_text);

            }
        }
    }
}
