/*
 * Binds the group header nodes of the resource tree, showing name, count and an arrow, and toggles
 * the group open or closed on click.
 */
package app.course.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.ResParentItme;

import com.chad.library.adapter.base.entity.node.BaseNode;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResParentProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_res_parent;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        ResParentItme item = (ResParentItme) data;
        if (item == null) return;
        // Expanded groups show the open arrow and hide the divider; collapsed ones show the closed
        // arrow and the divider.
        helper.setText(R.id.title_tv, item.name)
                .setText(R.id.res_num_tv, item.num)
                .setImageResource(R.id.arrow_iv, item.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close)
                .setVisible(R.id.divider, !item.isExpanded());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        ResParentItme item = (ResParentItme) data;
        // expand and collapse take a data index, so the header count is subtracted from the layout
        // position; with one header, a row at layout position 3 is data index 2.
        int pos = helper.getLayoutPosition() - getAdapter().getHeaderLayoutCount();
        if (item.isExpanded()) {
            getAdapter().collapse(pos);
        }else {
            getAdapter().expand(pos);
        }
    }
}
