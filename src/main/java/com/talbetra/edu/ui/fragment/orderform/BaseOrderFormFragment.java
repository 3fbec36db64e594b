/*
 * Shows a paged list of shop orders in a RecyclerView, loaded from the shopOrder/findShopOrder
 * endpoint. fetchOrders requests the page held in pageNum, and its callback hands the rows to
 * appendPage, which advances pageNum and tells the adapter's load-more module whether more pages
 * exist. Swipe refresh, onResume and a successful cancellation reset pageNum to 1 so the next
 * fetch replaces the list, while reaching the end of the list fetches the next page and appends
 * it. A parse failure or non-zero response code swaps in an error view whose click retries the
 * request.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.OrderList;
import com.talbetra.edu.ui.activities.shop.OrderDetailActivity;

import app.image.NumberUtils;
import app.net.ReqResultListener;
import app.ui.adapter.orderform.OrderFormAdapter;
import app.loadmore.LoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseOrderFormFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_View)
    public RecyclerView recyclerView;

    /**
     * Static, so it is shared by every instance of this class: each newInstance call overwrites
     * it, and all instances then fetch with the latest value.
     */
    private static int orderStatus;
    public Unbinder unbinder;
    private OrderFormAdapter adapter;
    private View emptyView;
    private View errorView;
    /**
     * Rows requested per page; appendPage also compares each returned page's size against it to
     * decide whether more pages remain.
     */
    private static final int pageSize = 20;
    /**
     * One-based page to request next; only appendPage advances it, so a failed request leaves it
     * unchanged and a retry asks for the same page again.
     */
    private int pageNum = 1;
    private boolean autoLoad = true;
    private boolean loadingEnabled = true;
    /**
     * Only stored and read back through its accessors and logged in fetchOrders.
     */
    private int tabPosition;

    /**
     * Sends userName, pageSize and pageNum as a GET request and handles the reply in the listener
     * callback.
     */
    private void fetchOrders(int orderStatus) {
        LogUtils.e(orderStatus);
        // Captured before the request so the callback still knows whether it answers a first-page
        // load, even if pageNum changes while the request is in flight.
        boolean refresh = pageNum == 1;
        Map<String, String> paras = new HashMap<>();
        paras.put("userName", String.valueOf(1));
        paras.put("pageSize", String.valueOf(pageSize));
        paras.put("pageNum", String.valueOf(pageNum));
        LogUtils.e(tabPosition);
        Request.Builder.create("shopOrder/findShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(paras)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            OrderList orderData = new Gson().fromJson(response, OrderList.class);
                            // A code of 0 marks success; any other code shows the server's msg and
                            // the error view instead.
                            if (orderData.code == 0) {
                                OrderList.DataBean.PageInfoBean pageInfo = orderData.data.pageInfo;
                                // With a total of 0 the empty view replaces the loading layout;
                                // appendPage still runs, so the list is replaced and pageNum
                                // advances.
                                if (pageInfo.total == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                appendPage(refresh, pageInfo.list);
                            } else {
                                ToastUtils.showShort(orderData.msg);
                                adapter.setEmptyView(errorView);
                            }
                            // Re-enabled on the success, error-code and parse-failure paths alike,
                            // undoing the disable done by onRefresh.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            adapter.setEmptyView(errorView);
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * Retries with whatever pageNum currently holds; unlike onRefresh it does not reset it to 1.
     */
    private void onEmptyClick(View view) {
        fetchOrders(orderStatus);
    }

    private void onErrorClick(View view) {
        fetchOrders(orderStatus);
    }


    /**
     * Keeps status in the shared static field rather than in the arguments bundle, which stays
     * empty.
     */
    public static BaseOrderFormFragment newInstance(int status) {
        LogUtils.e(status);
        orderStatus = status;
        Bundle bundle = new Bundle();
        BaseOrderFormFragment fragment = new BaseOrderFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: with pageNum 1 and 20 rows, the list is replaced, pageNum becomes 2 and loading
     * completes normally; with 7 rows the list is replaced and the end of data is signalled. Later
     * pages are appended only when they hold rows, and a null list counts as zero rows.
     */
    private void appendPage(boolean refresh, List<OrderList.DataBean.PageInfoBean.ListBean> items) {
        LogUtils.e(pageNum);
        pageNum = pageNum + 1;
        int count = items == null ? 0 : items.size();
        if (refresh) {
            adapter.setList(items);
        } else if (count > 0) {
            adapter.addData(items);
        }

        // A short page means there is nothing more to load
        if (count < pageSize) {
            // The refresh flag is passed as loadMoreEnd's gone argument, so the end footer is
            // hidden when the short page is the first one and shown after appended pages.
            adapter.getLoadMoreModule().loadMoreEnd(refresh);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Asks for confirmation; the positive button posts the order id to shopOrder/closeShopOrder
     * with a JSON content type, and any other button only dismisses the dialog.
     */
    private void showCancelDialog(String orderId) {
        NumberUtils.createDialog(getActivity(), "是否确认取消订单",
                "取消订单", R.string.cancel, R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Request.Builder.create("shopOrder/closeShopOrder")
                                        .client(RConcise.inst().rClient("talbetra"))
                                        .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                                        .addParam("orderId", orderId)
                                        .setActivity(getActivity())
                                        .respStrListener(new ReqResultListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                try {
                                                    JavaResponse javaResponse = new Gson().fromJson(response, JavaResponse.class);
                                                    // On success the list reloads from page 1 so the
                                                    // cancelled order's new state appears; a non-zero
                                                    // code or parse failure leaves the list as it is.
                                                    if (javaResponse.code == 0) {
                                                        pageNum = 1;
                                                        fetchOrders(orderStatus);
                                                        ToastUtils.showShort("订单取消成功");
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
                    }
                }).show();
    }

    @Override
    public void onLoadMore() {
        fetchOrders(orderStatus);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        fetchOrders(orderStatus);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_form_fragment, container, false);
        // Must run before recyclerView is used below, because the binding is what assigns that
        // field.
        unbinder = ButterKnife.bind(this, view);
        // Inflated without attaching so they can later be handed to the adapter as empty views;
        // clicking either one retries the fetch.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setOnClickListener((View v) -> onEmptyClick(v));

        errorView = inflater.inflate(R.layout.error_view, container, false);
        errorView.setOnClickListener((View v) -> onErrorClick(v));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderFormAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The loading layout stands in as the empty view until the first page arrives
        adapter.setEmptyView(R.layout.loading_view);

        // Routes clicks on row child views by id: the buy button opens OrderDetailActivity with
        // the row's orderId, and the cancel button opens the confirmation dialog.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderList.DataBean.PageInfoBean.ListBean coursesBean = (OrderList.DataBean.PageInfoBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.buy_now_tv:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", coursesBean.orderId);
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity when the click arrives.
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                        break;
                    case R.id.cancel_order_tv:
                        showCancelDialog(coursesBean.orderId);
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView; the adapter and both empty views are rebuilt in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Every resume clears the list and reloads page 1, so coming back from another screen
        // shows freshly fetched orders.
        super.onResume();
        pageNum = 1;
        adapter.setList(new ArrayList<>());
        fetchOrders(orderStatus);
        LogUtils.e("<<<- onResume ->>>");
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
