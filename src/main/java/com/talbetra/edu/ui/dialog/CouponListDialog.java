/*
 * Shows a list of coupons in a full-width dialog pinned to the bottom of the window. The caller
 * hands over a list with setCoupons and then calls showWithData. The first show runs onCreate,
 * which binds views, builds the adapter and applies the layout, and only then is the adapter
 * filled from the stored list. Each row styles itself from the coupon's type and shopType, and its
 * use button posts a CouponEvent carrying the row position on the default EventBus. The close icon
 * dismisses the dialog.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CouponEvent;
import com.talbetra.edu.model.CouponList;

import app.widget.SpaceItemDecoration;
import app.image.NumberUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CouponListDialog extends Dialog {
    /**
     * Kept until showWithData passes it to the adapter; a null or empty list leaves the dialog
     * without rows.
     */
    private ArrayList<CouponList.DataBean.ListBean> coupons;

    @BindView(R.id.coupon_rv)
    public RecyclerView couponRv;
    /**
     * Null until onCreate runs, which happens during the first show().
     */
    public CouponListAdapter adapter;

    public CouponListDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Starts from a copy of the current window attributes so the style's other settings are kept,
     * then overrides only width, height and gravity.
     */
    public void applyBottomLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public void initContentView() {
        setContentView(R.layout.dialog_coupon_list);
    }

    public void setCoupons(ArrayList<CouponList.DataBean.ListBean> coupons) {
        this.coupons = coupons;
    }

    public void showWithData() {
        // show() must come first, because on the first call it runs onCreate, which creates the
        // adapter used on the next line.
        show();
        // The adapter is filled only while it is empty, so once it holds data a later setCoupons
        // followed by showWithData does not replace the displayed list.
        if (adapter.getData().size() == 0 && coupons != null && coupons.size() > 0) {
            adapter.setList(coupons);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // Binding needs the content view set on the line above, because the views are looked up in
        // the window's decor view.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        adapter = new CouponListAdapter();
        couponRv.setAdapter(adapter);
        couponRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 10dp to pixels for the gap between rows.
        couponRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(getContext(), 10)));
        applyBottomLayout();
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked(View view) {
        dismiss();
    }

    public static class CouponListAdapter extends BaseQuickAdapter<CouponList.DataBean.ListBean, BaseViewHolder> {
        /**
         * Indexed by sourceType minus one: sourceType 2 reads index 1, and zero, negative values
         * or values above three fall back to the generic label given with gain_way_tv.
         */
        private String[] gainWayNames = new String[]{"买课赠送获得", "兑换码兑换获得", "活动赠送获得"};

        /**
         * Starts with no data; rows arrive later through setList in showWithData.
         */
        private CouponListAdapter() {
            super(R.layout.item_coupon_list_order, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder viewHolder, CouponList.DataBean.ListBean item) {
            TextView useView = viewHolder.getView(R.id.use_tv);
            TextView descView = viewHolder.getView(R.id.desc_tv);
            int imgId;
            // For type 1, shopType "1" gets the first style and any other non-null shopType gets
            // the second; a null shopType hides the use button and marks the coupon as no longer
            // valid.
            if (item.type == 1) {
                if (item.shopType != null) {
                    if ("1".equals(item.shopType)) {
                        imgId = R.drawable.coupon_bg_1;
                        useView.setTextColor(Color.parseColor("#ff5d01"));
                        useView.setBackgroundResource(R.drawable.shape_coupon_exchange_border_1);
                        descView.setText("特定书籍使用");
                    } else {
                        imgId = R.drawable.coupon_bg_2;
                        useView.setTextColor(Color.parseColor("#275df9"));
                        useView.setBackgroundResource(R.drawable.shape_coupon_exchange_border_2);
                        descView.setText("特定课程使用");
                    }
                    useView.setVisibility(View.VISIBLE);
                } else {
                    imgId = R.drawable.coupon_bg_4;
                    useView.setVisibility(View.GONE);
                    descView.setText("已失效");
                }
            } else if (item.type == 2) {
                // Type 2 has a single style whatever its shopType.
                imgId = R.drawable.coupon_bg_3;
                useView.setTextColor(Color.parseColor("#dead53"));
                useView.setBackgroundResource(R.drawable.shape_coupon_exchange_border_3);
                descView.setText("线下课程使用");
                useView.setVisibility(View.VISIBLE);
            } else if (item.type == 3) {
                // Type 3 shares one background and button style; only the description and the
                // button's visibility depend on shopType, and the button is hidden when shopType
                // is null.
                if (item.shopType == null) {
                    descView.setText("通用优惠卷");
                    useView.setVisibility(View.GONE);
                } else if ("1".equals(item.shopType)) {
                    descView.setText("书籍通用优惠卷");
                    useView.setVisibility(View.VISIBLE);
                } else if ("2".equals(item.shopType)) {
                    descView.setText("课程通用优惠卷");
                    useView.setVisibility(View.VISIBLE);
                }
                useView.setTextColor(Color.parseColor("#ff8417"));
                useView.setBackgroundResource(R.drawable.shape_coupon_exchange_border_5);
                imgId = R.drawable.coupon_bg_5;
            } else {
                // Any other type sets only the background image.
                imgId = R.drawable.bg_coupon_course;
            }
            viewHolder.setImageResource(R.id.bg, imgId);

            TextView priceView = viewHolder.getView(R.id.price_tv);
            // Resets the size on each bind before fitting, since a recycled view may still carry a
            // size fitted to another price.
            priceView.setTextSize(36);
            String price = NumberUtils.format(item.faceValue);
            priceView.setText(price);
            NumberUtils.fitTextSize(getContext(), priceView, price, 70);
            // The expiry keeps only the text before the first space of endTime, so a date-and-time
            // value shows as its date part; sourceType picks the gain-way label through
            // gainWayNames.
            viewHolder.setText(R.id.title_tv, item.name)
                    .setText(R.id.time_tv, "有效期至：" + item.endTime.split(" ")[0])
                    .setText(R.id.gain_way_tv, item.sourceType > 0 && item.sourceType <= gainWayNames.length ? gainWayNames[item.sourceType - 1] : "其它优惠卷");
            // The position is read when the button is clicked, not when the row is bound, so it
            // follows later inserts or removals; it is -1 when the row is no longer in the
            // adapter. Each bind replaces the previous listener.
            viewHolder.getView(R.id.use_tv).setOnClickListener(v -> {
                EventBus.getDefault().post(new CouponEvent(viewHolder.getAdapterPosition()));
            });
        }
    }
}
