/*
 * Binds the top level of the handout tree (course name and set count) and loads each course's
 * handout sections the first time it is opened. On that first open, onClick requests the course's
 * list and parses it with Gson. It turns each section into a child node and flattens all handouts
 * into one list. The flat list goes through mHandler into the static handoutCache, and the node
 * then expands. Later taps only toggle the node without reloading.
 */
package app.ui.adapter.area;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.handout.MineHandout;
import com.talbetra.edu.model.handout.MineHandoutDetail;
import com.talbetra.edu.ui.activities.personal.MineHandoutActivity;

import app.net.ReqResultListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class HandoutParentProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    /**
     * The cache is static, so every instance shares it, and each successful load replaces it with
     * that course's handouts. It stays null until the first message 17 arrives.
     */
    public static List<MineHandoutDetail.ListBean.HandoutBean> handoutCache;

    public static List<MineHandoutDetail.ListBean.HandoutBean> getHandoutCache() {
        return handoutCache;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_handout_parent;
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {
        MineHandout.ListBean data = (MineHandout.ListBean) item;
        helper.setText(R.id.parent_name, data.name);
        // The count is shown with the 套 suffix, so 3 gives "3套".
        helper.setText(R.id.parent_handout_num, data.count + "套");

        if (data.isExpanded()) {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_open);
        } else {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_close);
        }

    }


    // Message 17 carries the flat list of all loaded handouts into the static cache
    public final Handler mHandler = new Handler() {
        // The no-arg Handler binds to the looper of the thread that builds this provider, and
        // messages are handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                handoutCache = new ArrayList<>();
                // msg.obj is the flat list built in onSuccess, cast back without a check.
                handoutCache = (List<MineHandoutDetail.ListBean.HandoutBean>) msg.obj;
            }
        }
    };

    @RequiresApi(api = 24)
    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        MineHandout.ListBean entity = (MineHandout.ListBean) data;
        // An expanded node only collapses. No request is made.
        if (entity.isExpanded()) {
            getAdapter().expandOrCollapse(position);
        } else {
            // Children are fetched only when the node has none yet. After one load the sections
            // stay attached, so the next opens go straight to the else branch.
            if (entity.getChildNode() == null || entity.getChildNode().isEmpty()) {

                // The course id is added as the last path segment of "course/mine/new/list/show/".
                Request.Builder
                        .create("course/mine/new/list/show/")
                        .addPath(String.valueOf(entity.course_id))
                        .setActivity(new MineHandoutActivity())
                        .client(RConcise.inst().rClient("talbetra"))
                        .respStrListener(new ReqResultListener() {
                            @RequiresApi(api = 24)
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    Gson gson = new Gson();
                                    MineHandoutDetail details = gson.fromJson(result, MineHandoutDetail.class);
                                    if (details != null) {
                                        // Only code "1" counts as success. Any other code, or a
                                        // body that parses to null, shows the 网络错误 toast and
                                        // leaves the node closed.
                                        if (details.code.equals("1")) {

                                            List<com.chad.library.adapter.base.entity.node.BaseNode> handleListToCache = new ArrayList<>();
                                            // This local list shadows the static field of the same
                                            // name and only reaches it through the handler
                                            // message.
                                            List<MineHandoutDetail.ListBean.HandoutBean> handoutCache = new ArrayList<>();

                                            Message message = new Message();
                                            for (MineHandoutDetail.ListBean item : details.list) {
                                                // Each section is rebuilt with a copy of its handout
                                                // list. For example, sections holding 3 and 2
                                                // handouts give 2 child nodes and a flat cache of 5.
                                                handleListToCache.add(new MineHandoutDetail.ListBean(item.name, item.handoutCount, new ArrayList<>(item.handout)));
                                                handoutCache.addAll(item.handout);
                                            }
                                            message.what = 17;
                                            message.obj = handoutCache;
                                            mHandler.sendMessage(message);

                                            // Children must be attached before expandOrCollapse,
                                            // or the expansion would have nothing to insert.
                                            entity.setChildNode(handleListToCache);
                                            HandoutParentProvider.this.getAdapter().expandOrCollapse(position);
                                        } else {
                                            ToastUtils.showShort("网络错误");
                                        }
                                    } else {
                                        ToastUtils.showShort("网络错误");
                                    }
                                } catch (JsonSyntaxException e) {
                                    // Malformed JSON shows the data-error toast and leaves the
                                    // node unchanged.
                                    ToastUtils.showShort(R.string.prompt_error_data);
                                    e.printStackTrace();
                                }
                            }
                        })
                        .get();
            } else {
                getAdapter().expandOrCollapse(position);
            }

        }
    }
}
