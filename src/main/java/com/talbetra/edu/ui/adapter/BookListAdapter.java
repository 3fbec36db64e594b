/*
 * Product list adapter that packs two products into each row, so row j shows data items 2j and
 * 2j+1. getItemCount shrinks the row count to match, and convert reads mData by the computed index
 * instead of using the item it is passed. Each half shows an image, name, sales, stock and price,
 * and opens ShopGoodsDetailActivity with the product id when tapped.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;
import app.image.ImageUtil;
import app.image.NumberUtils;

public class BookListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public BookListAdapter() {
        super(R.layout.item_book_list, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Product item) {
        // Looked up but not used further in this method.
        LinearLayoutCompat goodsBox = helper.getView(R.id.goods_box);

        View[] bookBoxes = new View[2];
        bookBoxes[0] = helper.getView(R.id.left_view);
        bookBoxes[1] = helper.getView(R.id.right_view);

        // 初始化控件
        ImageView[] bookIvs = new ImageView[2];
        TextView[] bookNameTvs = new TextView[2];
        TextView[] salesTvs = new TextView[2];
        TextView[] stockTvs = new TextView[2];
        TextView[] priceTvs = new TextView[2];
        // Both halves use the same child ids, so each lookup runs inside its own half's view.
        for (int i = 0; i < 2; i++) {
            bookIvs[i] = bookBoxes[i].findViewById(R.id.book_iv);
            bookNameTvs[i] = bookBoxes[i].findViewById(R.id.book_name_tv);
            salesTvs[i] = bookBoxes[i].findViewById(R.id.sales_tv);
            stockTvs[i] = bookBoxes[i].findViewById(R.id.stock_tv);
            priceTvs[i] = bookBoxes[i].findViewById(R.id.price_tv);
        }

        int sz = mData.size();

        for (int i = 0; i < 2; i++) {
            // A header takes adapter position 0, so one is subtracted: with a header, position 3
            // gives j = 2 and data indices 4 and 5.
            int j = getHeaderLayoutCount() > 0 ? helper.getAdapterPosition() - 1 : helper.getAdapterPosition();
            int index = j * 2 + i;
            // With 5 products, row 2 has index 4 and index 5; index 5 is not below 5, so the right
            // half becomes INVISIBLE and keeps its space.
            if (index < sz) {
                bookBoxes[i].setVisibility(View.VISIBLE);

                final Product item1 = mData.get(index);
                ImageUtil.load(mContext, bookIvs[i], item1.shopUrl, 0);
                bookNameTvs[i].setText(item1.shopName);
                // Counts above 10000 go through NumberUtils.divide by "10000" with argument 2;
                // exactly 10000 takes the plain branch.
                if (item1.shopSalesVolume > 10000) {
                    try {
                        float result = NumberUtils.divide(String.valueOf(item1.shopSalesVolume), "10000", 2);
                        salesTvs[i].setText(String.format(mContext.getString(R.string.sales), String.valueOf(result)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    salesTvs[i].setText(String.format(mContext.getString(R.string.sales), String.valueOf(item1.shopSalesVolume)));
                }

                stockTvs[i].setText(String.format(mContext.getString(R.string.stock), String.valueOf(item1.shopNum)));
                priceTvs[i].setText("¥ " + NumberUtils.format(item1.priceCash));

                // item1 is final, so each half's listener opens the product it shows.
                bookBoxes[i].setOnClickListener(v -> {
                    // 点击事件
                    Intent intent = new Intent(mContext, ShopGoodsDetailActivity.class);
                    intent.putExtra("id", item1.id);
                    mContext.startActivity(intent);
                });

            } else {
                bookBoxes[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rounds the product count up to whole rows: 5 products with one header and no footer or
        // load-more view give 1 + (5 + 1) / 2 = 4.
        return getHeaderLayoutCount() + (mData.size() + 1) / 2 + getFooterLayoutCount() + getLoadMoreViewCount();
    }
}
