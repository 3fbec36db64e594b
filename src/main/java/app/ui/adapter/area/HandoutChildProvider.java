/*
 * Binds the middle level of the handout tree: a section name, the number of handouts under it and
 * an open/closed icon. A tap hands the toggle to the adapter's expandOrCollapse, which picks the
 * direction itself.
 */
package app.ui.adapter.area;

import android.view.View;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.handout.MineHandoutDetail;

import java.util.List;

public class HandoutChildProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_handout_child;
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {

        MineHandoutDetail.ListBean data = (MineHandoutDetail.ListBean) item;
        helper.setText(R.id.handout_name, data.name);

        // The count is the size of the child node list, so a section with 4 children shows "4". A
        // null list shows "0" instead of failing.
        List<com.chad.library.adapter.base.entity.node.BaseNode> handoutChildCount = data.childNode;
        if (handoutChildCount != null) {
            helper.setText(R.id.handout_num, String.valueOf(handoutChildCount.size()));
        } else {
            helper.setText(R.id.handout_num, "0");
        }

        // The icon comes from the same expanded flag that the adapter flips on a tap.
        if (data.isExpanded()) {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_open);
        } else {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_close);
        }
    }

    @RequiresApi(api = 24)
    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        // With no adapter attached there is nothing to toggle, so the click is dropped.
        if (getAdapter() == null) {
            return;
        }
        // The adapter reads the node's state here, unlike the area providers, which check
        // isExpanded themselves.
        getAdapter().expandOrCollapse(position);

    }
}
