/*
 * Builds a three-level handout tree by registering three node providers. It maps each data class
 * to a view type so the node adapter can pick the matching provider for each row.
 */
package app.course.adapter;

import com.talbetra.edu.model.handout.MineHandout;
import com.talbetra.edu.model.handout.MineHandoutDetail;

import app.ui.adapter.area.HandoutChildProvider;
import app.ui.adapter.area.HandoutGrandsonProvider;
import app.ui.adapter.area.HandoutParentProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @descrption 讲义专区适配器
 */
public class MineHandoutAdapter extends BaseNodeAdapter {

    /**
     * Registers one provider for each level, from parent to child to grandson.
     */
    public MineHandoutAdapter() {
        addNodeProvider(new HandoutParentProvider());
        addNodeProvider(new HandoutChildProvider());
        addNodeProvider(new HandoutGrandsonProvider());
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode item = (BaseNode)data.get(position);
        // These numbers must equal the item view types of the registered providers. Checks run in
        // order, and a node of any other class gets -1.
        if (item instanceof MineHandout.ListBean) {
            return 1;
        } else if (item instanceof MineHandoutDetail.ListBean) {
            return 2;
        } else if (item instanceof MineHandoutDetail.ListBean.HandoutBean) {
            return 3;
        }
        return -1;
    }

}
