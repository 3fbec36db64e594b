/*
 * Shows shop products two per row with paging support. The item count is reported in rows, not
 * products. Each bind works out its two products from the holder's position and ignores the item
 * argument, so a row's cells are filled from data indexes 2r and 2r+1. An empty right cell is made
 * invisible so the left one keeps its width, and tapping a cell opens ShopGoodsDetail2Activity
 * with that product's id.
 */
package app.course.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetail2Activity;

import app.image.ImageUtil;
import app.image.NumberUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * @descrption 商城获取商品列表适配器
 */
public class ShopGoodsGridAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {
    /**
     * Starts with no data; items arrive through the base adapter's data methods.
     */
    public ShopGoodsGridAdapter() {
        super(R.layout.item_book_list, null);
    }

    private void openProductDetail(Product product, View view) {
        Intent intent = new Intent(getContext(), ShopGoodsDetail2Activity.class);
        intent.putExtra("id", product.id);
        getContext().startActivity(intent);
    }

    /**
     * Product count is rounded up to whole rows, then headers, footers and the load-more view are
     * added; for example, 5 products with one header and load-more give 1 + 3 + 0 + 1 = 5.
     */
    @Override
    public int getItemCount() {
        // 一行两个cell
        return getHeaderLayoutCount() + (getData().size() + 1) / 2 + getFooterLayoutCount() + (getLoadMoreModule().hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is reserved for the load-more view, so it is typed as that even though
        // the count is in rows.
        if (getLoadMoreModule().hasLoadMoreView() && position == getItemCount() - 1) {
            return BaseQuickAdapter.LOAD_MORE_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Product item) {
        // Both cells come from the same item_book_list row, and index 0 is the left cell.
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

        int listSize = getData().size();
        for (int i = 0; i < 2; i++) {
            // Subtracts one position whenever any header exists; for example, with one header,
            // adapter position 3 is row 2.
            int headerEx = (getHeaderLayoutCount() > 0) ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
            // Row 2 gives indexes 4 and 5; with 5 products, index 5 falls outside, so the right
            // cell is hidden.
            int index = headerEx * 2 + i;
            if (index < listSize) {
                itemViews[i].setVisibility(View.VISIBLE);
                final Product product = getData().get(index);
                // 图片
                ImageUtil.loadImageWithPlaceholder(getContext(), imageViews[i], product.shopUrl, 0);
                // 名称
                bookNames[i].setText(product.shopName);

                // Above 10000, sales are scaled down through NumberUtils.divide by "10000" with 2
                // as its last argument; if that throws, this cell's sales text is not updated.
                if (product.shopSalesVolume > 10000) {
                    try {
                        // 销量
                        float sales = NumberUtils.divide(String.valueOf(product.shopSalesVolume), "10000", 2);
                        salesCounts[i].setText(String.format(getContext().getString(R.string.sales), String.valueOf(sales)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    salesCounts[i].setText(String.format(getContext().getString(R.string.sales), String.valueOf(product.shopSalesVolume)));
                }

                // 库存
                stockCounts[i].setText(String.format(getContext().getString(R.string.stock), String.valueOf(product.shopNum)));
                // 价格
                prices[i].setText("¥ " + NumberUtils.format(product.priceCash));

                itemViews[i].setOnClickListener(view -> {
                    openProductDetail(product, view);
                });
            } else {
                // INVISIBLE instead of GONE keeps the empty cell's space so the left cell does not
                // stretch.
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
