/*
 * Binds the province level of the area tree, with a name and an icon that shows whether the node
 * is open. A tap collapses an expanded node or expands a closed one through the owning adapter, at
 * the clicked position.
 */
package app.ui.adapter.area;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.area.AreaParent;

public class AreaProvinceProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 2 sits between the letter level (1) and the city rows (3).
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_province;
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {

        AreaParent data= (AreaParent) item;
        helper.setText(R.id.province_tv,data.getName());
        // Both branches set the icon so that a recycled holder never shows the previous row's
        // state. The icon tracks the flag that onClick reads when it toggles.
        if (data.isExpanded()){
            helper.setImageResource(R.id.img_iv,R.drawable.ic_expand_open);
        }else {
            helper.setImageResource(R.id.img_iv,R.drawable.ic_expand_close);
        }
    }

    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        AreaParent entity = (AreaParent) data;
        if (entity.isExpanded()){
            // Collapse and expand are chosen here from isExpanded, not left to the adapter.
            getAdapter().collapse(position);
        }else {
            getAdapter().expand(position);
        }
    }
}
