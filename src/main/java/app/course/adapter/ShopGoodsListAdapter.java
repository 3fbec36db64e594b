/*
 * Shows shop products two per row without a load-more view. Each bind finds its two products from
 * the holder's position, ignoring the item argument. It fills image, name, sales, stock and price,
 * and hides an empty right cell. Taps open ShopGoodsDetailActivity once FastClickGuard allows
 * them.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;

import app.image.FastClickGuard;
import app.image.ImageUtil;
import app.image.NumberUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @descrption 商城获取商品列表适配器
 */
public class ShopGoodsListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Starts with no data; products are supplied later through the base adapter's data methods.
     */
    public ShopGoodsListAdapter() {
        super(R.layout.item_book_list, null);
    }

    /**
     * The count is in rows: products rounded up to pairs, plus headers and footers; for example, 7
     * products and no header or footer give 4 rows.
     */
    @Override
    public int getItemCount() {
        // 一行两个cell
        return getHeaderLayoutCount() + (getData().size() + 1) / 2 + getFooterLayoutCount();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Product item) {
        View[] itemViews = new View[2];
        itemViews[0] = holder.getView(R.id.left_view);
        itemViews[1] = holder.getView(R.id.right_view);
        ImageView[] imageViews = new ImageView[2];
        TextView[] bookNames = new TextView[2];
        TextView[] salesCounts = new TextView[2];
        TextView[] stockCounts = new TextView[2];
        TextView[] prices = new TextView[2];

        for (int i = 0; i < 2; i++) {
            imageViews[i] = itemViews[i].findViewById(R.id.book_iv);
            bookNames[i] = itemViews[i].findViewById(R.id.book_name_tv);
            salesCounts[i] = itemViews[i].findViewById(R.id.sales_tv);
            stockCounts[i] = itemViews[i].findViewById(R.id.stock_tv);
            prices[i] = itemViews[i].findViewById(R.id.price_tv);
        }

        List<Product> productList = getData();
        int listSize = productList.size();
        Context context = getContext();
        for (int i = 0; i < 2; i++) {
            // With any header present one position is subtracted; for example, adapter position 1
            // with one header is row 0.
            int headerEx = (getHeaderLayoutCount() > 0) ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
            // 两列
            int index = headerEx * 2 + i;
            if (index < listSize) {
                itemViews[i].setVisibility(View.VISIBLE);
                final Product product = productList.get(index);
                // 图片
                ImageUtil.loadImageWithDiskCache(context, imageViews[i], product.shopUrl, 0);
                // 名称
                bookNames[i].setText(product.shopName);

                // Above 10000, sales are scaled down through NumberUtils.divide by "10000" with 2
                // as its last argument; on an exception the sales text is left as it was.
                if (product.shopSalesVolume > 10000) {
                    try {
                        // 销量
                        float sales = NumberUtils.divide(String.valueOf(product.shopSalesVolume), "10000", 2);
                        salesCounts[i].setText(String.format(context.getString(R.string.sales), String.valueOf(sales)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    salesCounts[i].setText(String.format(context.getString(R.string.sales), String.valueOf(product.shopSalesVolume)));
                }

                // 库存
                stockCounts[i].setText(String.format(context.getString(R.string.stock), String.valueOf(product.shopNum)));
                // 价格
                prices[i].setText("¥ " + NumberUtils.format(product.priceCash));

                itemViews[i].setOnClickListener(view -> {
                    // Repeated quick taps are filtered, so only a tap that FastClickGuard allows
                    // opens the detail screen.
                    if (FastClickGuard.isNotFastClick()) {
                        Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
                        intent.putExtra("id", product.id);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Kept INVISIBLE so the left cell stays at half width when the product count is
                // odd.
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

}
