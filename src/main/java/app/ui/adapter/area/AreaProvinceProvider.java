package app.ui.adapter.area;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.area.AreaParent;

/**
 * Binds a province node, type 2, with an arrow that shows whether it is expanded.
 */
public class AreaProvinceProvider extends f.d.a.c.a.e0.b_2 {
    @Override
    public int j() {
        return 2;
    }

    @Override
    public int k() {
        return R.layout.item_area_province;
    }


    @Override
    public void c(@m.c.a.d_2 BaseViewHolder helper, f.d.a.c.a.a0.d.b_2 item) {

        AreaParent data= (AreaParent) item;
        helper.setText(R.id.province_tv,data.getName());
        if (data.isExpanded()){
            helper.setImageResource(R.id.img_iv,R.drawable.ic_expand_open);
        }else {
            helper.setImageResource(R.id.img_iv,R.drawable.ic_expand_close);
        }
    }

    @Override
    public void o(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.d_2 View view, f.d.a.c.a.a0.d.b_2 data, int position) {
        AreaParent entity = (AreaParent) data;
        // A tap on an expanded node calls E2, otherwise Q2, so taps alternate between the two.
        if (entity.isExpanded()){
            e().E2(position);
        }else {
            e().Q2(position);
        }
    }
}
