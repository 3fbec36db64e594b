/*
 * Shows a paged list of shop orders queried with postStatus 6, loading ten per page from
 * shopOrder/findShopOrder and appending pages through the adapter's load-more module. pageNum is
 * the shared cursor: every path that starts over (view creation, becoming visible, refresh,
 * empty-view tap, a successful cancel) sets it to 1 before calling loadData, and setData advances
 * it after each successful page. loadData therefore treats page 1 as a refresh that replaces the
 * list. The adapter switches between a loading, empty or error view depending on the response. An
 * item's buttons either open the order detail screen or confirm and close the order on the server,
 * then reload page 1.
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

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderFormToBeShipFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycler_View)
    public RecyclerView recyclerView;
    public Unbinder unbinder;
    private OrderFormAdapter adapter;
    /**
     * Sent to the server as pageSize and also used as the threshold in setData: a page with fewer
     * than 10 items marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;
    // 当前页号
    private int pageNum = 1;
    // 允许刷新
    private boolean refreshEnabled = true;
    // 允许加载更多
    private boolean loadMoreEnabled = true;
    /**
     * Static, so it holds the value from the most recent newInstance call and is shared by every
     * instance of this class; it is only ever passed to loadData.
     */
    private static int fragmentType;
    // fragment是否已完成初始化
    private boolean viewCreated = false;
    /**
     * Inflated on each view creation and installed when the server reports zero total orders;
     * tapping it reloads from page 1.
     */
    private View emptyView;
    // 失败布局
    private View errorView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_form_fragment, container, false);
        // Fills recyclerView through the generated binding class; the returned Unbinder is
        // released in onDestroyView, so recyclerView is only valid between these two calls.
        unbinder = ButterKnife.bind(this, view);
        // Inflated against the container for its layout params but not attached, so the adapter
        // can install it later as its empty view.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setOnClickListener(this::onEmptyViewClick);
        errorView = inflater.inflate(R.layout.error_view, container, false);
        errorView.setOnClickListener(this::onErrorViewClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderFormAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The load-more module calls onLoadMore when the list reaches its end while loading more
        // is enabled.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());

        // The loading layout stays until the first response leaves the list filled or swaps in
        // emptyView or errorView.
        adapter.setEmptyView(R.layout.loading_view);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position. buy_now_tv opens OrderDetailActivity
                // with the order id under the extra order_id, and cancel_order_tv starts the
                // confirm-and-close flow.
                OrderList.DataBean.PageInfoBean.ListBean listBean = (OrderList.DataBean.PageInfoBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.buy_now_tv:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", listBean.orderId);
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity when the button is tapped.
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                        break;
                    case R.id.cancel_order_tv:
                        cancelOrder(listBean.orderId);
                        break;
                }
            }
        });
        return view;
    }

    private void onEmptyViewClick(View view) {
        // Resets to page 1 so the reload replaces the list instead of appending to it.
        pageNum = 1;
        loadData(fragmentType);
    }

    private void onErrorViewClick(View view) {
        // Unlike the empty-view tap, pageNum is kept, so a failed page is retried at the same
        // number; after a failed first load that is still page 1 and counts as a refresh.
        loadData(fragmentType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setUserVisibleHint stops starting loads while no view is bound.
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        pageNum = 1;
        loadData(fragmentType);
    }

    public static OrderFormToBeShipFragment newInstance(int clazzId) {
        // The id goes into the static field rather than the arguments Bundle, which stays empty.
        fragmentType = clazzId;
        Bundle args = new Bundle();
        OrderFormToBeShipFragment fragment = new OrderFormToBeShipFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Load-more is paused during the reload and switched back on in loadData's response
        // handler, so reaching the end cannot request page 2 while page 1 is still loading.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        loadData(fragmentType);
    }

    @Override
    public void onLoadMore() {
        loadData(fragmentType);
    }

    // 填充数据到ui
    private void setData(boolean isRefresh, List<OrderList.DataBean.PageInfoBean.ListBean> data) {
        // Advances only after a successful response. For example, showing page 1 moves pageNum to
        // 2, so the next onLoadMore asks for page 2.
        pageNum++;
        // A null list counts as zero items, which ends paging.
        final int size = data == null ? 0 : data.size();
        // On a refresh the whole list is replaced; otherwise only a non-empty page is appended.
        if (isRefresh) {
            adapter.setList(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // For example, 10 items complete this page and keep load-more on, while 7 items call
        // loadMoreEnd and stop further requests.
        if (size < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd(isRefresh);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void loadData(final int type) {
        // Captured before the asynchronous request, so the response is applied as a refresh or an
        // append according to the page that was requested.
        final boolean isRefresh = pageNum == 1;
        Map<String, String> args = new HashMap<>();
        args.put("userName", String.valueOf(1));

        args.put("pageSize", String.valueOf(PAGE_SIZE));
        args.put("pageNum", String.valueOf(pageNum));
        // The fixed postStatus 6 is the only parameter that differs from the wait-pay list, which
        // sends 1.
        args.put("postStatus", String.valueOf(6));
        // Sent as a GET through the client registered as talbetra; only onSuccess is handled here,
        // and it receives the raw body string.
        Request.Builder.create("shopOrder/findShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(args)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            OrderList orderList = gson.fromJson(result, OrderList.class);
                            // A code of 0 is treated as success; any other code toasts the
                            // server's msg and installs the error view.
                            if (orderList.code == 0) {
                                OrderList.DataBean.PageInfoBean pageInfo = orderList.data.pageInfo;
                                // A total of 0 installs emptyView, which the adapter shows once
                                // setData leaves the list empty.
                                if (pageInfo.total == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                setData(isRefresh, pageInfo.list);
                            } else {
                                ToastUtils.showShort(orderList.msg);
                                adapter.setEmptyView(errorView);
                                // On a later page the load-more footer is marked failed so that
                                // page can be retried; on page 1 the error view covers it.
                                if (!isRefresh) adapter.getLoadMoreModule().loadMoreFail();
                            }
                            // Re-enables load-more after onRefresh turned it off, on success and
                            // on a non-zero code alike.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            adapter.setEmptyView(errorView);
                            if (!isRefresh) adapter.getLoadMoreModule().loadMoreFail();
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * fragment由不可见变为可见
     * isVisibleToUser 为true 可见
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the fragment becomes visible, but only after
        // onViewCreated, because the adapter only exists once onCreateView has run.
        if (isVisibleToUser && viewCreated) {//可见
            pageNum = 1;
            loadData(fragmentType);
        }
    }

    private void cancelOrder(String orderId) {
        // Asks for confirmation first; which identifies the clicked button, and any other button
        // only dismisses the dialog.
        NumberUtils.createDialog(getActivity(), "是否确认取消订单", "取消订单", R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is the positive button
                if (which == -1) {
                    // Sends the order id in a POST with a JSON content-type header through the
                    // same talbetra client.
                    Request.Builder.create("shopOrder/closeShopOrder")
                            .client(RConcise.inst().rClient("talbetra"))
                            .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                            .addParam("orderId", orderId)
                            .setActivity(getActivity())
                            .respStrListener(new ReqResultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        com.google.gson.Gson gson = new com.google.gson.Gson();
                                        JavaResponse javaResponse = gson.fromJson(result, JavaResponse.class);

                                        // On success the list is reloaded from page 1 so it shows
                                        // the closed order's new state; on failure the list is
                                        // left unchanged.
                                        if (javaResponse.code == 0) {
                                            pageNum = 1;
                                            loadData(fragmentType);

                                            ToastUtils.showShort("订单取消成功");
                                        } else {
                                            ToastUtils.showShort("订单取消失败");
                                        }
                                    } catch (JsonSyntaxException e) {
                                        ToastUtils.showShort(R.string.prompt_error_data);
                                        e.printStackTrace();
                                    }
                                }
                            }).post();
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
    }
}
