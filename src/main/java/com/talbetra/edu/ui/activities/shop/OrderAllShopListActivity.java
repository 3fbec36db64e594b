/*
 * Lists every shop item of an order. skip packs the list under "shop_list" and starts the screen;
 * onCreate reads it back and either hands it to ShopAdapter or, when it is null or empty, shows
 * the empty state of the error view. Each row shows the item image with 4dp rounded corners, its
 * name, quantity and price, with a divider above every row but the first.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageUtil;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;

import java.util.ArrayList;

public class OrderAllShopListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.shop_rv)
    public RecyclerView shopRv;

    private OrderAllShopListActivity.ShopAdapter adapter;

    private ArrayList<OrderDetail.Data.Shop> shopList;

    /**
     * Shop has to be Parcelable for putParcelableArrayList; the key must match the one onCreate
     * reads.
     */
    public static void skip(ArrayList<OrderDetail.Data.Shop> list, Context context) {
        Intent intent = new Intent(context, OrderAllShopListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shop_list", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_all_shop_list);

        super.onCreate(savedInstanceState);

        addErrorView(new int[]{44, 0});

        Bundle bundle = getIntent().getExtras();
        shopList = bundle.getParcelableArrayList("shop_list");
        titleTv.setText(R.string.order_shop_list_title);
        adapter = new OrderAllShopListActivity.ShopAdapter();
        shopRv.setAdapter(adapter);
        shopRv.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty list never reaches the adapter, so the empty state is the only thing
        // shown.
        if (shopList != null && shopList.size() > 0) {
            adapter.setList(this.shopList);
        } else {
            errorView.showEmpty();
            errorView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Binds one Shop to item_order_detail_shop; the private constructor limits creation to this
     * activity.
     */
    public static class ShopAdapter extends BaseQuickAdapter<OrderDetail.Data.Shop, BaseViewHolder> {

        private ShopAdapter() {
            super(R.layout.item_order_detail_shop);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, OrderDetail.Data.Shop item) {
            Context context = getContext();
            ImageUtil.loadRoundedImage(context,
                    (ImageView) helper.getView(R.id.book_iv),
                    item.shopUrl,
                    0,
                    NumberUtils.dp2px(context, 4),
                    RoundedCornersTransformation.CornerType.ALL);

            helper.setText(R.id.book_name_tv, item.shopName)
                    .setText(R.id.num_tv, "×" + item.payNum)
                    .setText(R.id.price_tv, "¥" + NumberUtils.format(item.shopPrice));
            // The first row has no divider, so dividers only appear between rows.
            helper.setVisible(R.id.divider, helper.getLayoutPosition() != 0);
        }
    }
}
