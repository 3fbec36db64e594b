/*
 * Shows a paged list of shop orders, ten per page, each request carrying a fixed postStatus of 2,
 * loaded from shopOrder/findShopOrder. fetchOrders requests the page in pageNum and its callback
 * passes the rows to appendPage, which advances pageNum and tells the load-more module whether
 * more pages exist. Page 1 is loaded when the view is created and again whenever the tab becomes
 * visible while a view exists, as well as on swipe refresh, empty-view clicks and successful
 * cancellation. Failures show an error view, and a failed later page also marks the load-more
 * footer as failed.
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

public class OrderFormCompletedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_View)
    public RecyclerView recyclerView;

    /**
     * Static, so every instance shares it; each newInstance call overwrites the value all
     * instances fetch with.
     */
    private static int orderStatus;
    public Unbinder unbinder;
    private OrderFormAdapter adapter;
    private View emptyView;
    private View errorView;
    /**
     * Rows requested per page; appendPage treats any page shorter than this as the last one.
     */
    private static final int pageSize = 10;
    /**
     * One-based page to request next; only appendPage advances it, so a failed request leaves it
     * unchanged.
     */
    private int pageNum = 1;
    private boolean autoLoad = true;
    private boolean loadingEnabled = true;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so visibility changes while there is no
     * view trigger no fetches.
     */
    private boolean viewCreated = false;

    /**
     * Sends the paging parameters plus postStatus as a GET request and handles the reply in the
     * listener callback.
     */
    private void fetchOrders(int orderStatus) {
        // Captured before the request so the callback knows whether it answers a first-page load
        // even if pageNum changes meanwhile.
        boolean refresh = pageNum == 1;
        Map<String, String> paras = new HashMap<>();
        paras.put("userName", String.valueOf(1));
        paras.put("pageSize", String.valueOf(pageSize));
        paras.put("pageNum", String.valueOf(pageNum));
        // Sent with every request as the same fixed value, whatever orderStatus holds.
        paras.put("postStatus", String.valueOf(2));

        Request.Builder.create("shopOrder/findShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(paras)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            OrderList orderData = new Gson().fromJson(response, OrderList.class);
                            if (orderData.code == 0) {
                                OrderList.DataBean.PageInfoBean pageInfo = orderData.data.pageInfo;
                                // With a total of 0 the empty view replaces the loading layout,
                                // and appendPage still runs and advances pageNum.
                                if (pageInfo.total == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                appendPage(refresh, pageInfo.list);
                            } else {
                                ToastUtils.showShort(orderData.msg);
                                adapter.setEmptyView(errorView);
                                // Only a later page marks the load-more footer as failed; a
                                // first-page failure shows through the error view alone.
                                if (!refresh) adapter.getLoadMoreModule().loadMoreFail();
                            }
                            // Re-enabled on every outcome, undoing the disable done by onRefresh.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON follows the error-code path, with a generic message
                            // in place of the server's msg.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            adapter.setEmptyView(errorView);
                            if (!refresh) adapter.getLoadMoreModule().loadMoreFail();
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * Resets to page 1 first so the retry replaces the list rather than appending to it.
     */
    private void onEmptyClick(View view) {
        pageNum = 1;
        fetchOrders(orderStatus);
    }

    /**
     * Retries the current pageNum, which the failed request left unchanged.
     */
    private void onErrorClick(View view) {
        fetchOrders(orderStatus);
    }


    /**
     * Keeps status in the shared static field; the arguments bundle stays empty.
     */
    public static OrderFormCompletedFragment newInstance(int status) {
        orderStatus = status;
        Bundle bundle = new Bundle();
        OrderFormCompletedFragment fragment = new OrderFormCompletedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: with pageNum 3 and 10 rows, they are appended, pageNum becomes 4 and loading
     * completes normally; with 4 rows they are appended and the end is signalled. A first page
     * replaces the list, and a null list counts as zero rows.
     */
    private void appendPage(boolean refresh, List<OrderList.DataBean.PageInfoBean.ListBean> items) {
        pageNum = pageNum + 1;
        int count = items == null ? 0 : items.size();
        if (refresh) {
            adapter.setList(items);
        } else if (count > 0) {
            adapter.addData(items);
        }

        // A short page means there is nothing more to load
        if (count < pageSize) {
            // Passing refresh as the gone argument hides the end footer when the short page is the
            // first one and shows it after appended pages.
            adapter.getLoadMoreModule().loadMoreEnd(refresh);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Asks for confirmation; the positive button posts the order id to shopOrder/closeShopOrder as
     * JSON, and any other button just dismisses the dialog.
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
                                                    // cancelled order's new state appears; otherwise the
                                                    // list is left as it is.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_form_fragment, container, false);
        // Must run before recyclerView is used below, because the binding assigns that field.
        unbinder = ButterKnife.bind(this, view);
        // Inflated without attaching so the adapter can show them later; clicking either retries
        // the fetch.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setOnClickListener((View v) -> onEmptyClick(v));

        errorView = inflater.inflate(R.layout.error_view, container, false);
        errorView.setOnClickListener((View v) -> onErrorClick(v));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderFormAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // The loading layout stands in as the empty view until the first page arrives
        adapter.setEmptyView(R.layout.loading_view);

        // Routes row child clicks by id: the buy button opens OrderDetailActivity with the row's
        // orderId, and the cancel button opens the confirmation dialog.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderList.DataBean.PageInfoBean.ListBean coursesBean = (OrderList.DataBean.PageInfoBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.buy_now_tv:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", coursesBean.orderId);
                        // requireNonNull throws if the fragment is detached from its activity when
                        // the click arrives.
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
        viewCreated = false;
        // Clears the bound recyclerView; the adapter and empty views are rebuilt in the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        pageNum = 1;
        fetchOrders(orderStatus);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reload from the first page each time the tab becomes visible after the view exists
        if (isVisibleToUser && viewCreated) {
            pageNum = 1;
            fetchOrders(orderStatus);
        }
    }
}
