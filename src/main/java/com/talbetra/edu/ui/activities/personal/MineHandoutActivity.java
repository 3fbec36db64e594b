/*
 * Loads the user's handouts from course/mine/new/list into a RecyclerView and shows download
 * progress reported by DownloadFileEvent posts on the event bus. onCreate sets the content view,
 * binds views, calls super, adds the error view, registers on the bus and then calls initViews,
 * which attaches the adapter and sends the single request. Each returned handout becomes a
 * ListBean with an empty child list before it is appended to the adapter. The progress dialog is
 * built on the first progress event and reused, and its cancel button stops the download whose id
 * the latest event carried.
 */
package com.talbetra.edu.ui.activities.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.model.handout.MineHandout;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.MineHandoutAdapter;
import app.dialog.DownloadDialog;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述: "我的讲义"页面
 */
public class MineHandoutActivity extends BaseActivity {

    @BindView(R.id.handout_back)
    public ImageView handoutBack;
    @BindView(R.id.handout_list)
    public RecyclerView handoutList;
    @BindView(R.id.empty_handout)
    public LinearLayout emptyHandout;

    private MineHandoutAdapter handoutAdapter;
    /**
     * Built by the first non-cancel progress event and kept for later ones.
     */
    private DownloadDialog progressDialog;


    /**
     * Sends the request and returns null at once; results reach the adapter only in the callback
     * below.
     */
    private List<com.chad.library.adapter.base.entity.node.BaseNode> loadHandouts() {
        Request.Builder.create("course/mine/new/list")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @RequiresApi(api = 24)
                    @Override
                    public void onSuccess(String s) {
                        try {

                            MineHandout mineHandout = new Gson().fromJson(s, MineHandout.class);
                            if (mineHandout != null) {
                                // Only code "1" counts as success; anything else shows a
                                // network-error toast and adds nothing.
                                if (mineHandout.code.equals("1")) {
                                    // errorView doubles as the empty state here, shown with its
                                    // empty image when the response has no handouts.
                                    if (mineHandout.list.isEmpty()) {
                                        errorView.setEmptyView(R.drawable.bg_nocoupons);
                                        errorView.setVisibility(View.VISIBLE);
                                    } else {
                                        List data = new ArrayList<>();
                                        for (MineHandout.ListBean item : mineHandout.list) {
                                            // Each copy starts with no children. Example: an item
                                            // with a name, a course_id and a count of 3 becomes a
                                            // node with those values and an empty child list.
                                            data.add(new MineHandout.ListBean(new ArrayList<>(), item.name, item.course_id, item.count));
                                        }
                                        // addData appends; the request runs once, from initViews,
                                        // so the list is not filled twice.
                                        handoutAdapter.addData(data);
                                        errorView.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.showShort("网络错误");
                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException ex) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            ex.printStackTrace();
                        }
                    }
                })
                .get();
        return null;
    }

    private void initViews() {
        handoutAdapter = new MineHandoutAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        handoutList.setLayoutManager(manager);
        handoutList.setAdapter(handoutAdapter);
        loadHandouts();
    }

    /**
     * Id from the most recent progress event; the cancel button cancels this download.
     */
    private int downloadId;

    private void onCancelDownload(View view) {
        RDownloadManager.inst().cancel(downloadId, true);
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_handout);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDownloadFileEvent(DownloadFileEvent event) {
        // A cancel event only closes the dialog; downloadId keeps its last value.
        if (event.isCancel) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        downloadId = event.id;
        if (progressDialog == null) {
            progressDialog = new DownloadDialog(this);
            progressDialog.show();
            progressDialog.setCancelListener(this::onCancelDownload);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Reaching 100 closes the dialog; the next progress event reopens the same instance.
        if (event.percent == 100) {
            progressDialog.dismiss();
        } else {
            progressDialog.setProgress(event.percent);
            progressDialog.setPercent(event.percent);
            progressDialog.setCurrentSize(event.bytes);
            // A total of 0 leaves the previous total on screen. Example: percent 40, bytes 2048,
            // total 0 updates progress and current size only.
            if (event.total != 0) {
                progressDialog.setTotalSize(event.total);
            }
            progressDialog.setCurrentSize(event.bytes);
        }
    }

    @OnClick(R.id.handout_back)
    public void onViewClicked() {
        finish();
    }
}
