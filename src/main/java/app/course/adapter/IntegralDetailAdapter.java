/*
 * Lists points-history entries with a name, a timestamp and a signed amount.
 */
package app.course.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.IntegralDetailModel;

import app.image.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @descrption 积分明细
 */
public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetailModel.Data, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, @Nullable List<IntegralDetailModel.Data> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, IntegralDetailModel.Data selectItem) {

        holder.setText(R.id.integral_title, selectItem.name).setText(R.id.integral_time, DateUtil.formatOrEmpty(selectItem.createdAt, "yyyy-MM-dd HH:mm:ss"));
        int type = selectItem.type;
        // Type 1 gets a plus sign and type 2 a minus sign, so an integral of 50 shows "+50" or
        // "-50"; any other type shows an empty amount.
        String num = type == 1 ? "+" + selectItem.integral : ((type == 2) ? "-" + selectItem.integral : "");
        holder.setText(R.id.integral_num, num);
        holder.getView(R.id.integral_bottom_border);
    }


}
