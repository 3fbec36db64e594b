/*
 * Builds a three-level area list on BaseNodeAdapter by registering letter, province and city
 * providers and reporting which item type each node has.
 */
package app.course.adapter;

import com.talbetra.edu.model.area.AreaCityItem;
import com.talbetra.edu.model.area.AreaParent;
import com.talbetra.edu.model.area.AreaSuper;

import app.ui.adapter.area.AreaCityProvider;
import app.ui.adapter.area.AreaLetterProvider;
import app.ui.adapter.area.AreaProvinceProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

public class AreaTypeAdapter extends BaseNodeAdapter {
    public AreaTypeAdapter() {
        addItemProvider(new AreaLetterProvider());
        addItemProvider(new AreaProvinceProvider());
        addItemProvider(new AreaCityProvider());
    }

    @Override
    public int getItemType(@org.jetbrains.annotations.NotNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
        com.chad.library.adapter.base.entity.node.BaseNode obj = data.get(position);
        // The returned numbers choose which registered provider binds the node, so they must match
        // the types those providers declare. AreaSuper maps to 1, AreaParent to 2, AreaCityItem to
        // 3, and any other node to -1.
        if (obj instanceof AreaSuper) {
            return 1;
        } else if (obj instanceof AreaParent) {
            return 2;
        } else if (obj instanceof AreaCityItem) {
            return 3;
        }
        return -1;
    }
}
