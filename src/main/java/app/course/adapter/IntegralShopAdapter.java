/*
 * Binds points-shop goods into a list showing image, name and points price. A tap opens the goods
 * detail screen with the item id, the remaining stock and the adapter's current mode. It
 * implements LoadMoreModule so the base adapter can attach load-more paging.
 */
package app.course.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.IntegralShop;
import com.talbetra.edu.ui.activities.personal.IntegralGoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.image.ImageUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntegralShopAdapter extends BaseQuickAdapter<IntegralShop.DataBean.PageInfoBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Public and changeable through setMode; each click reads the value at that moment, so a
     * change applies to later taps without rebinding rows.
     */
    public int mode;
    public IntegralShopAdapter(int layoutResId, @Nullable List<IntegralShop.DataBean.PageInfoBean.ListBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, IntegralShop.DataBean.PageInfoBean.ListBean item) {
        ImageView bookIv = helper.getView(R.id.book_iv);
        TextView nameTv = helper.getView(R.id.book_name_tv);
        TextView priceTv = helper.getView(R.id.price_tv);
        ImageUtil.loadImageWithPlaceholder(getContext(), bookIv, item.shopUrl, 0);
        nameTv.setText(item.shopName);
        // The price is the points value followed by the 积分 unit, with no number formatting.
        priceTv.setText(item.priceIntegral+"积分");

        helper.itemView.setOnClickListener(v -> {
            openDetail(item,v);
        });
    }

    private void openDetail(IntegralShop.DataBean.PageInfoBean.ListBean item, View v) {
        Intent intent = new Intent(getContext(), IntegralGoodsDetailsActivity.class);
        intent.putExtra("integral_product_id",item.id);
        intent.putExtra("inventory_key",item.falseNum);//剩余库存量
        intent.putExtra("integral_key",mode);
        getContext().startActivity(intent);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
