/*
 * Shows a course outline, received over a socket.io connection, as a list ordered by time.
 * createView attaches the view, shows a prompt, requests the full outline and listens both for the
 * full list and for updates. Each answer is parsed from "message|timestamp" strings, sorted, and
 * posted to the UI thread, where it replaces the list and posts a BlinkAnimEvent. The socket must
 * be non-null, and setHideHeader only takes effect if called before createView.
 */
package com.talbetra.edu.ui.presenter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BlinkAnimEvent;
import com.talbetra.edu.model.OutlineModel;

import app.state.BaseStateView;
import app.image.DateUtil;
import app.image.JsonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程大纲 presenter
 */
public class OutlinePresenter extends BaseStateView {
    @BindView(R.id.outline_rv)
    public RecyclerView outlineRv;
    private OutlineAdapter adapter;
    private Socket socket;
    private boolean hideHeader;

    public OutlinePresenter(Context context, Socket socket) {
        super(context);
        this.socket = socket;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_outline, parent, false);
        unbinder = ButterKnife.bind(this, view);
        addErrorView((ViewGroup) view, new int[]{15, 0});
        parent.addView(view);
        adapter = new OutlineAdapter();
        outlineRv.setAdapter(adapter);
        outlineRv.setLayoutManager(new LinearLayoutManager(context));
        errorView.setEmptyView(context.getString(R.string.outline_prompt));
        // The prompt stays visible until a non-empty outline arrives.
        errorView.setVisibility(View.VISIBLE);
        if (!hideHeader) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_content_header, (ViewGroup) outlineRv.getParent(), false);
            ((TextView) headerView.findViewById(R.id.title)).setText(R.string.outline);
            adapter.addHeaderView(headerView);
        }
        // The request and the full answer share one event name. Both listeners pass their first
        // argument to parseOutline, so an update replaces every row and its payload must hold the
        // whole outline.
        socket.emit("get all main point")
                .on("get all main point", args -> {
                    handleAllPoints(args);
                })
                .on("update main point", args -> {
                    handleUpdatePoint(args);
                });
        return view;
    }

    private void handleAllPoints(Object[] args) {
        parseOutline(args[0]);
    }

    private void handleUpdatePoint(Object[] args) {
        parseOutline(args[0]);
    }

    private void parseOutline(Object arg) {
        try {
            ArrayList<OutlineModel> modelList = new ArrayList<>();
            ArrayList<String> oList = JsonUtils.fromJson(arg.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            // each entry is "message|timestamp"
            for (String s : oList) {
                // Example: "Intro|1500" gives message "Intro" and time 1500. Text after a second |
                // is dropped, and an entry without | throws; the catch below absorbs that and
                // leaves the shown list unchanged.
                String[] tempStrArr = s.split("\\|");
                modelList.add(new OutlineModel(tempStrArr[0],
                        Long.parseLong(tempStrArr[1])));
            }
            // Sorts by OutlineModel's natural ordering.
            Collections.sort(modelList);
            if (modelList.size() > 0) {
                // Socket callbacks run off the UI thread, so the adapter is updated through the
                // RecyclerView's post. An empty list changes nothing.
                outlineRv.post(() -> showOutline(modelList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOutline(ArrayList<OutlineModel> modelList) {
        errorView.setVisibility(View.GONE);
        adapter.setList(modelList);
        EventBus.getDefault().post(new BlinkAnimEvent(2, true));
    }

    /**
     * Rebinds every row with the current data without parsing again.
     */
    public void refreshOutline() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    @Override
    public void onTry() {
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    @Override
    public void onError2() {
        super.onError2();
    }

    public static class OutlineAdapter extends BaseQuickAdapter<OutlineModel, BaseViewHolder> {

        public OutlineAdapter() {
            super(R.layout.item_outline_rv);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, OutlineModel item) {
            // time is treated as milliseconds and shown to the second.
            helper.setText(R.id.time_tv, DateUtil.formatMillis(item.time, "yyyy-MM-dd HH:mm:ss"))
                    .setText(R.id.content_tv, item.msg);
        }
    }
}
