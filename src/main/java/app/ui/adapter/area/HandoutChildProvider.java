package app.ui.adapter.area;

import android.view.View;

import b.b.RequiresApi;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.handout.MineHandoutDetail;

import java.util.List;

/**
 * Binds a handout group, type 2, showing its child count and expand arrow.
 */
public class HandoutChildProvider extends f.d.a.c.a.e0.b_2 {
    @Override
    public int j() {
        return 2;
    }

    @Override
    public int k() {
        return R.layout.item_handout_child;
    }


    @Override
    public void c(@m.c.a.d_2 BaseViewHolder helper, f.d.a.c.a.a0.d.b_2 item) {

        MineHandoutDetail.ListBean data = (MineHandoutDetail.ListBean) item;
        helper.setText(R.id.handout_name, data.name);

        List<f.d.a.c.a.a0.d.b_2> handoutChildCount = data.childNode;
        // A null childNode is shown as a count of "0".
        if (handoutChildCount != null) {
            helper.setText(R.id.handout_num, String.valueOf(handoutChildCount.size()));
        } else {
            helper.setText(R.id.handout_num, "0");
        }

        if (data.isExpanded()) {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_open);
        } else {
            helper.setImageResource(R.id.handout_more, R.drawable.ic_expand_close);
        }
    }

    /**
     * This is marked as requiring API 24, so callers must guard it on older versions.
     */
    @RequiresApi(api = 24)
    @Override
    public void o(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.d_2 View view, f.d.a.c.a.a0.d.b_2 data, int position) {
        // If no adapter is attached, the tap is ignored.
        if (e() == null) {
            return;
        }
        e().k3(position);

    }
}
