/*
 * Binds one purchased item inside an order card: its name, unit price, quantity and a cover image
 * with 2dp rounded corners.
 */
package app.ui.adapter.orderform;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.OrderList;

import app.image.ImageUtil;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class OrderShopAdapter extends BaseQuickAdapter<OrderList.DataBean.PageInfoBean.ListBean.ShopsBean, BaseViewHolder> {

    public int maxShops;

    public OrderShopAdapter(@Nullable List<OrderList.DataBean.PageInfoBean.ListBean.ShopsBean> data, int maxShops) {
        super(R.layout.item_order_form2, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderList.DataBean.PageInfoBean.ListBean.ShopsBean item) {

        ImageView imageView = helper.getView(R.id.cover_img);
        // For example, a payNum of 3 is shown as "x3" and the price as "¥ " followed by shopPrice.
        helper.setText(R.id.head_tv, item.shopName)
                .setText(R.id.goods_price_tv, "¥ " + item.shopPrice)
                .setText(R.id.goods_num_tv, "x" + item.payNum);
        // The 2dp corner radius is converted to pixels for the screen density, and all four
        // corners are rounded.
        ImageUtil.loadRoundedImage(getContext(), imageView, item.shopUrl, 0, NumberUtils.dp2px(getContext(), 2), RoundedCornersTransformation.CornerType.ALL);
    }
}
