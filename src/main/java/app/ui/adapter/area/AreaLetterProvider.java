/*
 * Binds the top letter level of the area tree, showing the node's name as text. A tap toggles the
 * node through the owning adapter: it collapses the node if it is expanded and expands it
 * otherwise.
 */
package app.ui.adapter.area;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.area.AreaSuper;

public class AreaLetterProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 keeps this level apart from the province (2) and city (3) view types.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_letter;
    }



    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {
        AreaSuper data= (AreaSuper) item;
        helper.setText(R.id.letter_tv, data.getName());
    }

    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        AreaSuper entity = (AreaSuper) data;
        // The node's own expanded flag decides the direction, so every tap flips the state at this
        // position.
        if (entity.isExpanded()){
            getAdapter().collapse(position);
        }else {
            getAdapter().expand(position);
        }
    }
}
