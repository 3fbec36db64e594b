/*
 * Shows homework entries from the tasks/new/list endpoint in a paged list, ten per request.
 * createView inflates and binds the layout, then initList builds the adapter, wires its load-more
 * module and requests page 1. Each response is appended to the adapter; a short page ends
 * load-more, and so does a missing or malformed response. The nested adapter styles each row by
 * status and opens a submit screen or a detail screen from the row's forward button.
 */
package com.talbetra.edu.ui.presenter.mine.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineHomework;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.SubmitTaskActivity;
import com.talbetra.edu.ui.activities.personal.HomeworkDetailActivity;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.state.BaseStateView;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineHomeworkPresenter extends BaseStateView {
    @BindView(R.id.mine_homework_list)
    public RecyclerView mineHomework;
    @BindView(R.id.no_chose_homework)
    public LinearLayout noChoseHomework;

    /**
     * Page for the next request; starts at 1 and only grows, through the load-more listener.
     */
    private int pageNum = 1;
    private MineHomeworkAdapter adapter;

    /**
     * Last parsed response, replaced on every successful request.
     */
    private MineHomework homework;

    public MineHomeworkPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.presenter_mine_homework, parent, false);
        parent.addView(view);
        // Views must be bound before initList, which configures the bound RecyclerView.
        unbinder = ButterKnife.bind(this, view);

        initList();

        return view;
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mineHomework.setLayoutManager(layoutManager);

        adapter = new MineHomeworkAdapter(R.layout.item_mine_homework, new ArrayList<>());

        // Keeps load-more from triggering when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Each load-more request asks for the next page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incremented before the request, which reads pageNum when it builds its parameters.
            pageNum++;
            requestHomework();
        });

        mineHomework.setAdapter(adapter);

        // Runs after the adapter is set because the callback adds data to it.
        requestHomework();
    }

    private void requestHomework() {
        Request.Builder.create("tasks/new/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", "10")
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The existing data is cleared only for the first page; later pages
                            // extend the list.
                            if (pageNum == 1 && !adapter.getData().isEmpty()) {
                                // The backing list is emptied directly, so the adapter is told to
                                // redraw.
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }

                            homework = new Gson().fromJson(result, MineHomework.class);

                            if (homework != null) {
                                // The empty view appears only when the server reports no items and
                                // none are already shown.
                                if (homework.total <= 0 && adapter.getItemCount() <= 0) {
                                    mineHomework.setVisibility(View.GONE);
                                    noChoseHomework.setVisibility(View.VISIBLE);
                                } else {
                                    if (homework.list.size() > 0) {
                                        adapter.addData(homework.list);
                                    }

                                    // A page shorter than the requested 10 is taken as the last:
                                    // with 23 items, pages bring 10, 10 and 3, and the third ends
                                    // load-more. This threshold has to match pageSize.
                                    if (homework.list.size() < 10) {
                                        // Passing true hides the end-of-list footer.
                                        adapter.getLoadMoreModule().loadMoreEnd(true);
                                    } else {
                                        // Lets the module request another page when the end is
                                        // reached again.
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            } else {
                                ToastUtils.showShort("网络错误");

                                // Ending load-more stops the loading footer and prevents further
                                // page requests after a failed response.
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();

                            // Same stop as for a null response, so a bad payload does not leave
                            // the footer spinning.
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                }).get();
    }

    /**
     * Row adapter; implementing LoadMoreModule is what provides the module returned by
     * getLoadMoreModule.
     */
    public static class MineHomeworkAdapter extends BaseQuickAdapter<MineHomework.ListBean, BaseViewHolder> implements LoadMoreModule {

        public MineHomeworkAdapter(int layoutResId, @Nullable List<MineHomework.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, MineHomework.ListBean item) {
            TextView title = helper.getView(R.id.homework_title);
            TextView name = helper.getView(R.id.homework_name);
            TextView content = helper.getView(R.id.homework_content);
            TextView endTime = helper.getView(R.id.homework_end_time);
            TextView forward = helper.getView(R.id.forward);

            // Status 0, 1 and 2 each pick a row background plus the forward button's text colour
            // and border; other values leave the styles unchanged.
            switch (item.status) {
                case 0:
                    helper.itemView.setBackgroundResource(R.drawable.bg_mine_homework_latest);
                    forward.setTextColor(Color.rgb(255, 170, 0));
                    forward.setBackgroundResource(R.drawable.layer_homework_border_lastest);
                    break;
                case 1:
                    helper.itemView.setBackgroundResource(R.drawable.bg_mine_homework_review);
                    forward.setTextColor(Color.rgb(253, 53, 88));
                    forward.setBackgroundResource(R.drawable.layer_homework_border_review);
                    break;
                case 2:
                    helper.itemView.setBackgroundResource(R.drawable.bg_mine_homework_reviewed);
                    forward.setTextColor(Color.rgb(39, 93, 249));
                    forward.setBackgroundResource(R.drawable.layer_homework_border_reviewed);
                    break;
            }

            title.setText(item.course_name);
            name.setText(item.lesson_name);
            content.setText(item.content);
            // The end date is shown after a fixed label.
            endTime.setText("截止时间：" + item.end_date);

            // Set on every bind so a recycled button always opens the item currently shown.
            forward.setOnClickListener(v -> openTaskDetail(item, v));
        }

        private void openTaskDetail(MineHomework.ListBean item, View v) {
            // Status 2 opens the detail screen with only task_id; any other status opens the
            // submit screen with both task_id and course_id.
            if (item.status != 2) {
                Intent intent = new Intent(getContext(), SubmitTaskActivity.class);
                intent.putExtra("task_id", item.task_id);
                intent.putExtra("course_id", item.course_id);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), HomeworkDetailActivity.class);
                intent.putExtra("task_id", item.task_id);
                getContext().startActivity(intent);
            }
        }
    }
}
