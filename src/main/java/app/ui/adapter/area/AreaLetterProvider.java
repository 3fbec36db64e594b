package app.ui.adapter.area;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.area.AreaSuper;

/**
 * Binds an index letter header, as node type 1.
 */
public class AreaLetterProvider extends f.d.a.c.a.e0.b_2 {
    @Override
    public int j() {
        return 1;
    }

    @Override
    public int k() {
        return R.layout.item_area_letter;
    }



    @Override
    public void c(@m.c.a.d_2 BaseViewHolder helper, f.d.a.c.a.a0.d.b_2 item) {
        AreaSuper data= (AreaSuper) item;
        helper.setText(R.id.letter_tv, data.getName());
    }

    @Override
    public void o(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.d_2 View view, f.d.a.c.a.a0.d.b_2 data, int position) {
        // This uses the same expanded-state toggle as the province node.
        AreaSuper entity = (AreaSuper) data;
        if (entity.isExpanded()){
            e().E2(position);
        }else {
            e().Q2(position);
        }
    }
}
