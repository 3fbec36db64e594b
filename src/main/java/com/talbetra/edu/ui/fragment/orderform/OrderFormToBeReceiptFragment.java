/*
 * Shows a paged list of shop orders, fetched from shopOrder/findShopOrder with a fixed postStatus
 * of 7 and 10 rows per page. The page counter is the shared state. onViewCreated, onRefresh, a tap
 * on the empty view, a visibility change and a successful cancel reset it to 1, while onLoadMore
 * and a tap on the error view reuse it. Only appendOrders advances it, so a failed request asks
 * for the same page again. Row buttons either confirm and post a close request, then reload from
 * page 1, or open the order detail screen.
 */
package com.talbetra.edu.ui.fragment.orderform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.OrderList;
import com.talbetra.edu.ui.activities.shop.OrderDetailActivity;

import com.google.gson.JsonSyntaxException;
import app.net.ReqResultListener;
import app.ui.adapter.orderform.OrderFormAdapter;
import app.loadmore.LoadMoreView;
import app.image.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderFormToBeReceiptFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Rows per request; a response with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so newInstance writes it on the class and every instance sees the value from the
     * latest call.
     */
    private static int status;
    @BindView(R.id.recycler_View)
    public RecyclerView recyclerView;
    private View emptyView;
    private View errorView;
    private OrderFormAdapter adapter;
    /**
     * One-based number of the next page to request; reset to 1 to reload and advanced only in
     * appendOrders.
     */
    private int page = 1;
    private boolean firstLoad = true;
    private boolean refreshEnabled = true;
    /**
     * True from onViewCreated until onDestroyView; setUserVisibleHint checks it so no request runs
     * before the adapter exists.
     */
    private boolean viewCreated = false;
    public Unbinder unbinder;


    /**
     * Sends the paging parameters plus postStatus as a GET. Code 0 shows the rows, while a
     * non-zero code or an unparsable body shows the error view. Load-more is re-enabled in every
     * case, undoing the disable from onRefresh.
     */
    private void requestOrders(final int status) {
        // Held for the callback because appendOrders advances page, so the response is handled as
        // the page it was requested for.
        final boolean firstPage = page == 1;
        Map<String, String> params = new HashMap<>();
        params.put("userName", String.valueOf(1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNum", String.valueOf(page));
        params.put("postStatus", String.valueOf(7));
        Request.Builder.create("shopOrder/findShopOrder")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(params)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String strResult) {
                        try {
                            OrderList orderList = new Gson().fromJson(strResult, OrderList.class);
                            if (orderList.code == 0) {
                                OrderList.DataBean.PageInfoBean pageInfo = orderList.data.pageInfo;
                                // A total of zero shows emptyView; appendOrders still runs, so the
                                // rows are replaced and page advances.
                                if (pageInfo.total == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                                appendOrders(firstPage, pageInfo.list);
                            } else {
                                ToastUtils.showShort(orderList.msg);
                                adapter.setEmptyView(errorView);
                                // For later pages the footer is marked failed; page was not
                                // advanced, so the next load-more retries the same page.
                                if (!firstPage) adapter.getLoadMoreModule().loadMoreFail();
                            }
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        } catch (JsonSyntaxException e) {
                            // A body Gson cannot parse is handled the same way as a non-zero code.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            adapter.setEmptyView(errorView);
                            if (!firstPage) adapter.getLoadMoreModule().loadMoreFail();
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Retries from the first page.
     */
    private void onEmptyViewClick(View view) {
        page = 1;
        requestOrders(status);
    }

    /**
     * Keeps page unchanged, so the failed page is requested again.
     */
    private void onErrorViewClick(View view) {
        requestOrders(status);
    }

    /**
     * The Bundle attached here is empty; status lives only in the static field.
     */
    public static OrderFormToBeReceiptFragment newInstance(int status) {
        OrderFormToBeReceiptFragment.status = status;
        Bundle args = new Bundle();
        OrderFormToBeReceiptFragment fragment = new OrderFormToBeReceiptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Advances page, then replaces the rows for the first page with setList, or appends a
     * non-empty later page. For example, a first page of 4 rows is below 10 and calls
     * loadMoreEnd(true), whose flag hides the end footer. A full 10 rows calls loadMoreComplete,
     * so scrolling triggers onLoadMore for page 2.
     */
    private void appendOrders(boolean firstPage, List<OrderList.DataBean.PageInfoBean.ListBean> orders) {
        page++;
        // A null list counts as zero rows.
        int size = orders == null ? 0 : orders.size();
        if (firstPage) {
            adapter.setList(orders);
        } else if (size > 0) {
            adapter.addData(orders);
        }
        if (size < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd(firstPage);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * On the positive button, posts orderId to shopOrder/closeShopOrder with a JSON content type.
     * Code 0 resets page and fetches the list again. Any other code, or a body Gson cannot parse,
     * only shows a toast.
     */
    private void showCancelDialog(final String orderId) {
        NumberUtils.createDialog(getActivity(), "是否确认取消订单", "取消订单", R.string.cancel, R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Request.Builder.create("shopOrder/closeShopOrder")
                                    .client(RConcise.inst().rClient("talbetra"))
                                    .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                                    .addParam("orderId", orderId)
                                    .setActivity(getActivity())
                                    .respStrListener(new ReqResultListener() {
                                        @Override
                                        public void onSuccess(String strResult) {
                                            try {
                                                JavaResponse javaResponse = new Gson().fromJson(strResult, JavaResponse.class);
                                                if (javaResponse.code == 0) {
                                                    page = 1;
                                                    requestOrders(status);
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
                        } else {
                            // Any other button just closes the dialog.
                            dialog.dismiss();
                        }
                    }
                }
        ).show();
    }

    /**
     * Load-more is switched off so scrolling cannot request a later page while page 1 reloads;
     * requestOrders re-enables it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        requestOrders(status);
    }

    /**
     * Requests the current page, which appendOrders already moved past the last loaded one.
     */
    @Override
    public void onLoadMore() {
        requestOrders(status);
    }


    /**
     * Binds recyclerView through ButterKnife and inflates the empty and error views that
     * requestOrders swaps in. The adapter starts with no rows and a loading placeholder; the first
     * request is made in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_form_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        emptyView.setOnClickListener(view1 -> {
            onEmptyViewClick(view1);
        });
        errorView = inflater.inflate(R.layout.error_view, container, false);
        errorView.setOnClickListener(view1 -> {
            onErrorViewClick(view1);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderFormAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        adapter.setEmptyView(R.layout.loading_view);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OrderList.DataBean.PageInfoBean.ListBean item = (OrderList.DataBean.PageInfoBean.ListBean) baseQuickAdapter.getItem(position);
                // Both buttons act on the order bean at the tapped position. Cancel opens the
                // confirm dialog, while buy-now opens OrderDetailActivity with the id under
                // order_id.
                switch (view.getId()) {
                    case R.id.cancel_order_tv:
                        showCancelDialog(item.orderId);
                        break;
                    case R.id.buy_now_tv:
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_id", item.orderId);
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setUserVisibleHint stops requesting once the view is gone; unbind then clears
        // recyclerView.
        viewCreated = false;
        unbinder.unbind();

    }

    /**
     * Loads the first page once the view and adapter from onCreateView exist.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        page = 1;
        requestOrders(status);
    }

    /**
     * Reloads from page 1 whenever the fragment becomes visible, but only after its view has been
     * created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            page = 1;
            requestOrders(status);
        }
    }

}
