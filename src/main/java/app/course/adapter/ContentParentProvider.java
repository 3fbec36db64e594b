/*
 * Draws a course-catalogue chapter row that shows its name and an arrow matching its expanded
 * state. Tapping the row expands or collapses it through the owning node adapter.
 */
package app.course.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.ContentParentItem;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @descrption 目录父项适配器
 */
public class ContentParentProvider extends BaseNodeProvider {

    /**
     * View type 1 ties this provider to chapter rows in the node adapter.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_content_parent;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @Nullable BaseNode baseNode) {
        ContentParentItem item = (ContentParentItem) baseNode;
        if (item == null) return;
        holder.setText(R.id.title_tv, item.name);
        // The arrow icon and the divider follow isExpanded, and the divider is visible only while
        // the chapter is collapsed.
        holder.setImageResource(R.id.arrow_iv, item.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close);
        holder.setVisible(R.id.divider, !item.isExpanded());
        holder.itemView.setOnClickListener(view -> toggleExpand(holder, item, view));
    }

    private void toggleExpand(BaseViewHolder holder, ContentParentItem item, View view) {
        // expand and collapse take a data index, so header rows are subtracted; for example,
        // layout position 3 with one header gives index 2.
        int currentPosition = holder.getLayoutPosition() - getAdapter().getHeaderLayoutCount();
        if (item.isExpanded()) {
            getAdapter().collapse(currentPosition);// 收起
        } else {
            getAdapter().expand(currentPosition);// 展开
        }
    }

}
