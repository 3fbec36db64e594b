/*
 * Shows a paged, pull-to-refresh list of orders and lets the user cancel an order or open its
 * details. The presenter does not fetch data itself. Scrolling near the bottom or pulling to
 * refresh posts a PageEvent on the default EventBus. updateOrders takes a page of results,
 * replaces or extends the order list, and hands it to OrderAdapter. The adapter holds the same
 * list object as the presenter, so its clear() after a successful cancel also empties the
 * presenter's list. updateOrders calls the adapter that createView creates, so createView has to
 * run first.
 */
package com.talbetra.edu.ui.presenter.mine.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.R;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.OrderList;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.shop.OrderDetailActivity;

import app.model.OrderStatus;
import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.widget.SpaceItemDecoration;
import app.image.ImageUtil;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The bound view fields stay null until createView runs and again after unbind, which is why
 * updateOrders checks orderList and refreshLayout for null.
 */
public class OrderPresenter extends BaseStateView {
    @BindView(R.id.order_list)
    public RecyclerView orderList;
    @BindView(R.id.no_order)
    public LinearLayout noOrder;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * After updateOrders this is the first page's list object, and later pages are appended to it
     * in place. The adapter receives this same object.
     */
    private List<OrderList.DataBean.PageInfoBean.ListBean> orders;
    private OrderAdapter adapter;
    private int visibleItemCount;
    private int totalItemCount=0;
    private int lastVisiblePosition;
    /**
     * True while a page request is outstanding. It starts true, so no request fires until the
     * first items arrive and totalItemCount rises above previousTotalCount.
     */
    private boolean loading = true;
    /**
     * Item count recorded when the last outstanding page arrived. It is reset to 0 on a first page
     * so that the next growth clears loading again.
     */
    private int previousTotalCount = 0;
    /**
     * Page number sent with the latest PageEvent, where 1 is the first page.
     */
    private int page = 1;
    /**
     * Set by refreshData or setRefreshing so that the next updateOrders replaces the list instead
     * of appending to it.
     */
    private boolean refreshing;
    /**
     * Read only in createView, where it is passed to the adapter. It must be set before createView
     * to have any effect.
     */
    public int orderType = 0;

    /**
     * EventBus payload posted after a successful cancel. The value is 1 when orderType is 0, and 0
     * when orderType is 1.
     */
    public static class StatusEvent {
        private int status;

        public StatusEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * EventBus payload naming the page of orders to load, starting at 1.
     */
    public static class PageEvent {
        private int page;

        public PageEvent(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

    }

    public OrderPresenter(Context context) {
        super(context);
    }

    /**
     * Pull-to-refresh handler. It asks for page 1 and marks the request as outstanding, and
     * refreshing makes the next updateOrders discard the current list.
     */
    private void refreshData() {
        refreshing = true;
        page = 1;
        EventBus.getDefault().post(new PageEvent(page));
        loading = true;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_order, parent, false);
        // The Unbinder is kept in the inherited field so the bound views can be released later.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        orderList.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(context, 10)));
        // The adapter starts with no data, and getItemCount treats the null list as empty until
        // updateOrders supplies one.
        adapter = new OrderAdapter(null, noOrder, orderList, orderType);
        orderList.setAdapter(adapter);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // This holds the first visible position, and the bottom check below compares
                // against it.
                lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Once the item count grows past the count recorded at the last request, the
                // outstanding page counts as loaded and requests may fire again.
                if (loading) {
                    if (totalItemCount > previousTotalCount) {
                        loading = false;
                        previousTotalCount = totalItemCount;
                    }
                }
                // 滑到列表底部时请求下一页
                if (!loading && (totalItemCount - visibleItemCount) <= (lastVisiblePosition)) {
                    // Example: with 20 items, 5 children on screen and first visible position 15,
                    // 20 - 5 <= 15 holds, so page goes from 1 to 2 and is posted.
                    page += 1;
                    EventBus.getDefault().post(new PageEvent(page));
                    // Blocks further requests until the list grows, so repeated scroll callbacks
                    // near the bottom send only one PageEvent per page.
                    loading = true;
                }
            }
        });
        refreshLayout.setColorSchemeResources(R.color.index_tab_txt);
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        return view;
    }

    public List<OrderList.DataBean.PageInfoBean.ListBean> getOrders() {
        return orders;
    }

    /**
     * Takes one page of results. A first page, or any page after a refresh, replaces the list;
     * later pages are appended while fewer than pageInfo.total orders are held. pageInfo and its
     * list must be non-null.
     */
    public void updateOrders(OrderList.DataBean.PageInfoBean pageInfo) {
        // An empty or missing list is treated like a refresh. This is how a list cleared by a
        // cancel gets reloaded from the page-1 reply.
        if (orders == null || orders.size() == 0 || refreshing) {
            page = 1;
            totalItemCount = 0;
            // Zeroing both counts lets the scroll listener clear loading once the new first page
            // fills the list.
            previousTotalCount = 0;
            refreshing = false;
            // An empty first page shows the empty view and keeps the old orders reference, which
            // may still be non-null if this was a refresh. A non-empty first page shows orderList
            // again.
            if (pageInfo.list.size() > 0) {
                orders = pageInfo.list;
                // The views are null before createView and after unbind, so in that case only the
                // data is updated.
                if (orderList != null) {
                    orderList.setVisibility(View.VISIBLE);
                    noOrder.setVisibility(View.GONE);
                }
            } else if (orderList != null) {
                orderList.setVisibility(View.GONE);
                noOrder.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: holding 10 orders against a total of 25 appends the page. Once 30 are held
            // against 25, further pages are ignored.
            if (orders.size() < pageInfo.total) {
                orders.addAll(pageInfo.list);
            }
        }
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        // Passes the same list object, not a copy, so the adapter and the presenter share it.
        adapter.setOrders(orders);
    }

    /**
     * Binds each order to a card showing its id, its status label, at most two goods and buttons
     * that depend on the status code.
     */
    public static class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
        private List<OrderList.DataBean.PageInfoBean.ListBean> orders;
        private Context context;
        private View emptyView;
        private View orderListView;
        private int orderType;

        public OrderAdapter(List<OrderList.DataBean.PageInfoBean.ListBean> orders, View emptyView, View orderListView, int orderType) {
            this.orders = orders;
            this.emptyView = emptyView;
            this.orderListView = orderListView;
            this.orderType = orderType;
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context is taken from the parent when a holder is created. onBindViewHolder,
            // cancelOrder and openOrderDetail all use it, and cancelOrder casts it to
            // BaseActivity.
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, final int position) {
            final OrderList.DataBean.PageInfoBean.ListBean order = orders.get(position);
            String orderId = "订单编号：" + order.orderId;
            holder.orderIdText.setText(orderId);
            // The label comes from OrderStatus.fromCode on the string code, and the same code
            // picks the button layout in the switch below.
            String status = OrderStatus.fromCode(order.postStatus).getLabel();
            holder.orderStatusText.setText(status);
            // Holders are recycled, so goods rows left from a previously bound order are removed
            // before new ones are added.
            holder.goodsList.removeAllViews();
            if (order.shops != null) {
                int count = order.shops.size();
                for (int i = 0; i < count; i++) {
                    if (i < 2) { // 每个订单只显示2个商品
                        View orderView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, holder.goodsList, false);
                        ImageView goodsImg = orderView.findViewById(R.id.goods_img);
                        TextView goodsName = orderView.findViewById(R.id.goods_name);
                        TextView goodsNum = orderView.findViewById(R.id.goods_num);
                        TextView goodsPrice = orderView.findViewById(R.id.goods_price);
                        ImageView moreImg = orderView.findViewById(R.id.more_iv);
                        ImageUtil.loadRoundedImage(context, goodsImg, order.shops.get(i).shopUrl, 0, NumberUtils.dp2px(context, 4), RoundedCornersTransformation.CornerType.ALL);
                        goodsName.setText(order.shops.get(i).shopName);
                        String num = "x" + order.shops.get(i).payNum;
                        goodsNum.setText(num);
                        String price = "¥ " + order.shops.get(i).shopPrice;
                        goodsPrice.setText(price);
                        // With 3 goods, rows 0 and 1 are shown and row 1 carries the more icon.
                        // With exactly 2 goods, neither row shows it.
                        if (i == 1 && count > 2) {
                            moreImg.setVisibility(View.VISIBLE);
                        } else {
                            moreImg.setVisibility(View.GONE);
                        }
                        holder.goodsList.addView(orderView);
                    }
                }
            }
            // Status codes outside 1 to 4 leave the visibility state from whatever order this
            // holder last showed.
            switch (order.postStatus) {
                // 显示取消订单和马上支付按钮
                case "1":
                    holder.cancelStatusText.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.buyNowButton.setVisibility(View.VISIBLE);
                    holder.finishStatusBar.setVisibility(View.GONE);
                    holder.totalPriceText.setVisibility(View.GONE);
                    break;
                // 完成状态栏显示
                case "2":
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.cancelStatusText.setVisibility(View.GONE);
                    holder.buyNowButton.setVisibility(View.GONE);
                    holder.finishStatusBar.setVisibility(View.VISIBLE);
                    // A null shops list counts as zero items.
                    String totalNum = "共" + (order.shops == null ? 0 : order.shops.size()) + "件商品  合计: ";
                    holder.goodsNumText.setText(totalNum);
                    String totalPrice = "¥ " + order.shopPayPrice;
                    holder.totalPriceText.setVisibility(View.VISIBLE);
                    holder.totalPriceText.setText(totalPrice);
                    break;
                // 显示取消状态和金额
                case "3":
                    holder.cancelStatusText.setVisibility(View.VISIBLE);
                    holder.buyNowButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.finishStatusBar.setVisibility(View.GONE);
                    holder.totalPriceText.setVisibility(View.VISIBLE);
                    // When shops is null the price text is not set, so the now visible view keeps
                    // its earlier text.
                    if (order.shops != null) {
                        String shopPrice = "¥ " + order.shopPrice;
                        holder.totalPriceText.setText(shopPrice);
                    }
                    break;
                // 隐藏取消订单和马上支付按钮
                case "4":
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.buyNowButton.setVisibility(View.GONE);
                    holder.cancelStatusText.setVisibility(View.GONE);
                    holder.finishStatusBar.setVisibility(View.GONE);
                    holder.totalPriceText.setVisibility(View.GONE);
                    break;
            }

            // Listeners are reassigned on every bind so that they capture this position's order
            // and holder rather than those of a recycled card.
            holder.cancelButton.setOnClickListener(v -> cancelOrder(order, holder, v));
            holder.itemView.setOnClickListener(v -> openOrderDetail(order, v));
        }

        /**
         * Asks for confirmation, then posts orderId as a JSON request to shopOrder/closeShopOrder.
         * Only the positive button sends it; any other button just dismisses the dialog.
         */
        private void cancelOrder(OrderList.DataBean.PageInfoBean.ListBean order, OrderViewHolder holder, View v) {
            NumberUtils.createDialog((BaseActivity) context, "是否确认取消订单", "取消订单",
                    R.string.cancel, R.string.sure, (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Request.Builder.create("shopOrder/closeShopOrder").client(RConcise.inst().rClient("talbetra"))
                                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                                .addParam("orderId", order.orderId)
                                .setActivity((BaseActivity) context)
                                .respStrListener(new ReqResultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JavaResponse response = new Gson().fromJson(result, JavaResponse.class);
                                            int code = response.code;
                                            // A code of 0 means success. Any other code only shows
                                            // the failure toast and leaves the list as it is.
                                            if (code == 0) {
                                                // Hiding the buttons at once updates this card
                                                // before the list is reloaded.
                                                holder.cancelButton.setVisibility(View.GONE);
                                                holder.buyNowButton.setVisibility(View.GONE);
                                                ToastUtils.showShort("订单已取消");
                                                // Clearing the shared list also empties the
                                                // presenter's orders. The page-1 reply requested
                                                // just below then takes the replace branch of
                                                // updateOrders.
                                                orders.clear();
                                                OrderAdapter.this.notifyDataSetChanged();
                                                EventBus.getDefault().post(new PageEvent(1));
                                                // Other orderType values post no StatusEvent.
                                                if (orderType == 0) {
                                                    EventBus.getDefault().post(new StatusEvent(1));
                                                } else if (orderType == 1) {
                                                    EventBus.getDefault().post(new StatusEvent(0));
                                                }
                                            } else {
                                                ToastUtils.showShort("订单取消失败");
                                            }
                                        } catch (JsonSyntaxException e) {
                                            ToastUtils.showShort(R.string.prompt_error_data);
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .post();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }).show();
        }

        /**
         * Opens the detail screen for this order, passing its id under the order_id extra.
         */
        private void openOrderDetail(OrderList.DataBean.PageInfoBean.ListBean order, View v) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("order_id", order.orderId);
            context.startActivity(intent);
        }

        @Override
        public int getItemCount() {
            // The list is null until the first setOrders call.
            return orders == null ? 0 : orders.size();
        }

        /**
         * Replaces the list reference and redraws every item; the list is not copied.
         */
        public void setOrders(List<OrderList.DataBean.PageInfoBean.ListBean> orders) {
            this.orders = orders;
            notifyDataSetChanged();
        }

        /**
         * Looks up the card's fixed views once per holder. Goods rows are still inflated on every
         * bind.
         */
        public static class OrderViewHolder extends RecyclerView.ViewHolder {
            public TextView orderIdText;
            public TextView orderStatusText;
            public TextView cancelButton;
            public TextView buyNowButton;
            public LinearLayout finishStatusBar;
            public TextView goodsNumText;
            public TextView totalPriceText;
            public TextView cancelStatusText;

            public LinearLayout goodsList;

            public OrderViewHolder(@NonNull View itemView) {
                super(itemView);
                orderIdText = itemView.findViewById(R.id.order_id);
                orderStatusText = itemView.findViewById(R.id.order_status);
                cancelButton = itemView.findViewById(R.id.cancel_order);
                buyNowButton = itemView.findViewById(R.id.buy_now);
                finishStatusBar = itemView.findViewById(R.id.finish_order_status_bar);
                goodsNumText = itemView.findViewById(R.id.order_status_goods_num);
                totalPriceText = itemView.findViewById(R.id.total_price);
                cancelStatusText = itemView.findViewById(R.id.order_cancel_status);
                goodsList = itemView.findViewById(R.id.goods_list);
            }
        }
    }

    /**
     * Lets a caller mark the next updateOrders as a replacing load, the same way refreshData does.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
