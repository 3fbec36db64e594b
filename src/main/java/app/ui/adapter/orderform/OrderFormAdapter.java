/*
 * Binds one order card per list entry. The card shows the order number, a status label, a set of
 * buttons and price fields chosen by postStatus, and a nested list with up to two of its goods.
 * Each bind makes a new OrderShopAdapter for the nested list, and a tap on any of those goods
 * opens the order detail for the card's order. The cancel, buy-now and rela views are registered
 * as child click targets for the host to handle.
 */
package app.ui.adapter.orderform;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.OrderList;
import com.talbetra.edu.ui.activities.shop.OrderDetailActivity;

import app.model.OrderStatus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderFormAdapter extends BaseQuickAdapter<OrderList.DataBean.PageInfoBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Reassigned on every bind that has goods, so it holds the nested adapter of the most recently
     * bound card.
     */
    public OrderShopAdapter shopAdapter;

    public OrderFormAdapter(@Nullable List<OrderList.DataBean.PageInfoBean.ListBean> data) {
        super(R.layout.item_order_form, data);
        // Clicks on these three views come back through the adapter's child-click listener.
        addChildClickViewIds(R.id.cancel_order_tv, R.id.buy_now_tv, R.id.rela);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderList.DataBean.PageInfoBean.ListBean item) {
        // OrderStatus.fromCode maps the postStatus code to its displayed label.
        helper
                .setText(R.id.no_tv, "订单编号：" + item.orderId)
                .setText(R.id.state_tv, OrderStatus.fromCode(item.postStatus).getLabel());

        RecyclerView recycler_View = helper.getView(R.id.recycler_View);
        // A new vertical layout manager is set on the nested list at every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_View.setLayoutManager(linearLayoutManager);

        TextView cancelOrderTv = helper.getView(R.id.cancel_order_tv);
        TextView buyNowTv = helper.getView(R.id.buy_now_tv);
        TextView orderCancelStatusTv = helper.getView(R.id.order_cancel_status_tv);
        TextView totalPriceTv = helper.getView(R.id.total_price_tv);
        TextView orderStatusGoodsNumTv = helper.getView(R.id.order_status_goods_num_tv);
        Group group = helper.getView(R.id.group);
        // Code "1" shows the cancel and buy-now buttons and hides the summary group. Codes "2",
        // "4", "6" and "7" show the summary with the pay price. Code "3" shows it with the shop
        // price, and "5" hides all of these. Any other code leaves the views as the holder last
        // had them.
        switch (item.postStatus) {
            case "1":
                orderCancelStatusTv.setVisibility(View.GONE);
                cancelOrderTv.setVisibility(View.VISIBLE);
                buyNowTv.setVisibility(View.VISIBLE);
                group.setVisibility(View.GONE);
                break;
            case "2":
                orderCancelStatusTv.setVisibility(View.GONE);
                cancelOrderTv.setVisibility(View.GONE);
                buyNowTv.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);

                // A null item.shops counts as zero goods.
                orderStatusGoodsNumTv.setText("共" + (item.shops == null ? 0 : item.shops.size()) + "件商品" + "  合计: ");
                // A negative price is clamped to zero, so -5 shows as "¥ 0".
                String shopPayPrice = "¥ " + (item.shopPayPrice < 0 ? 0 : item.shopPayPrice);
                totalPriceTv.setVisibility(View.VISIBLE);
                totalPriceTv.setText(shopPayPrice);
                break;
            case "3":
                orderCancelStatusTv.setVisibility(View.VISIBLE);
                cancelOrderTv.setVisibility(View.GONE);
                buyNowTv.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
                totalPriceTv.setVisibility(View.VISIBLE);
                orderStatusGoodsNumTv.setText("共" + (item.shops == null ? 0 : item.shops.size()) + "件商品" + "  合计: ");
                if (item.shops != null) {
                    // Case "3" totals the shop price rather than the pay price.
                    float midNum = item.shopPrice < 0 ? 0 : item.shopPrice;
                    totalPriceTv.setText("¥ " + midNum);
                }
                break;
            case "5":
                orderCancelStatusTv.setVisibility(View.GONE);
                cancelOrderTv.setVisibility(View.GONE);
                buyNowTv.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
                break;
            case "4":
            case "6":
            case "7":
                // These three codes share one layout: the cancel-status label is visible and the
                // summary shows the pay price.
                orderCancelStatusTv.setVisibility(View.VISIBLE);
                cancelOrderTv.setVisibility(View.GONE);
                buyNowTv.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
                orderStatusGoodsNumTv.setText("共" + (item.shops == null ? 0 : item.shops.size()) + "件商品" + "  合计: ");
                String shopPayPrice1 = "¥ " + (item.shopPayPrice < 0 ? 0 : item.shopPayPrice);
                totalPriceTv.setVisibility(View.VISIBLE);
                totalPriceTv.setText(shopPayPrice1);
                break;

        }
        // With no goods, the nested list is cleared and more_iv is hidden.
        List<OrderList.DataBean.PageInfoBean.ListBean.ShopsBean> shops = item.shops;
        if (shops != null && shops.size() > 0) {
            shopAdapter = new OrderShopAdapter(new ArrayList<>(), item.shops.size());
            // The nested adapter gets the full count, while the icon reflects it: 5 goods list two
            // and show more_iv, and 2 goods list both and hide it.
            if (item.shops.size() > 2) {
                helper.setVisible(R.id.more_iv, true);
            } else {
                helper.setVisible(R.id.more_iv, false);
            }
            recycler_View.setAdapter(shopAdapter);
            // Only the first two goods are listed; more_iv marks the rest
            List<OrderList.DataBean.PageInfoBean.ListBean.ShopsBean> shopsBeanList = new ArrayList<>();
            for (int i = 0; i < item.shops.size() && i < 2; i++) {
                shopsBeanList.add(item.shops.get(i));
            }
            shopAdapter.setNewInstance(shopsBeanList);
            // Every nested row opens the same order detail, using the orderId of the card captured
            // by this listener.
            shopAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("order_id", item.orderId);
                    Objects.requireNonNull(getContext()).startActivity(intent);
                }
            });
        } else {
            recycler_View.setAdapter(null);
            helper.setVisible(R.id.more_iv, false);
        }
    }
}
