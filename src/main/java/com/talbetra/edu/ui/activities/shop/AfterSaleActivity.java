/*
 * Lets the user pick which items of an order, and how many of each, go into an after-sale request.
 * It keeps a running count of checked items and a total, then hands the chosen items to
 * EditAfterSaleActivity. initData reads the order and the request type from the intent, and the
 * nested adapter shows one row per item with a checkbox and minus and plus buttons. Rows do not
 * call the activity directly: they post CheckAllEvent, ShopCheckedEvent and TotalPriceChangeEvent
 * on the default EventBus, and the activity's subscriber methods update checkedCount, totalAmount
 * and the select-all toggle. The activity and the adapter share the Shop objects in orderDetail,
 * so the isChecked, checkedRefundNum and totalPrice a row sets are the values the total and the
 * next step read.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.R;
import com.talbetra.edu.event.RefundSubmitSuccessEvent;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.image.RoundedCornersTransformation;
import app.image.ImageUtil;
import app.image.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AfterSaleActivity extends BaseActivity {

    /**
     * Intent extra key for the request type; AskForAfterActivity passes 1, 2 or 3 under it, and
     * initData turns that into the title and prompt.
     */
    public static final String AFTER_SALE_TYPE = "type";

    public static final String AFTER_SALE_PROMPT = "after_sale_prompt";

    @BindView(R.id.title_text) public TextView titleText;

    @BindView(R.id.goods_list) public RecyclerView goodsList;

    @BindView(R.id.after_sale_back) public ImageView afterSaleBack;

    @BindView(R.id.prompt_text) public TextView promptText;

    @BindView(R.id.checked_all) public AppCompatToggleButton checkedAll;

    @BindView(R.id.next_step) public TextView nestStep;

    @BindView(R.id.total_price) public TextView totalPrice;

    /**
     * Request type from the intent: 1 is refund with return, 2 is exchange, 3 is refund only. Any
     * other value leaves the title and prompt as the layout has them, and the type is passed on
     * unchanged to the next screen.
     */
    private int refundType;

    /**
     * Number of rows currently checked; the next step proceeds only while it is above zero.
     * updateCheckedTotal sets it outright, and each ShopCheckedEvent moves it by one.
     */
    private int checkedCount = 0;

    /**
     * Sum of unit price times chosen quantity over the checked rows, shown after the total label.
     * updateCheckedTotal rebuilds it, and the event handlers adjust it step by step.
     */
    private float totalAmount = 0f;

    /**
     * Order taken from the intent; its data.shops list is the same list the adapter displays and
     * changes.
     */
    private OrderDetail orderDetail;

    /**
     * Stays null until initData finds extras, which is why the select-all branch checks it.
     */
    private AfterSaleGoodsAdapter goodsAdapter;

    /**
     * One click handler for back, select-all and next; the view bindings route all three ids here.
     */
    @OnClick({R.id.after_sale_back, R.id.checked_all, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.after_sale_back:
                finish();
                break;
            case R.id.checked_all:
                if (goodsAdapter != null) {
                    // The toggle has already flipped when the click arrives, so isChecked is the
                    // new state that every row and the total follow.
                    boolean isChecked = checkedAll.isChecked();
                    goodsAdapter.selectAll(isChecked);
                    updateCheckedTotal(isChecked);
                }
                break;
            case R.id.next_step:
                if (checkedCount > 0) {
                    // Only rows flagged isChecked are copied, in list order, into the list passed
                    // on; each carries the checkedRefundNum its row buttons set.
                    ArrayList<OrderDetail.Data.Shop> shops = new ArrayList<>();
                    for (OrderDetail.Data.Shop shop : orderDetail.data.shops) {
                        if (shop.isChecked) {
                            shops.add(shop);
                        }

                    }
                    // The order number and the recipient name, phone and address come from the
                    // order data and travel with the chosen items and the type.
                    Intent intent = new Intent(this, EditAfterSaleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("shops", shops);
                    bundle.putInt("type", refundType);
                    bundle.putString("order_no", orderDetail.data.orderId);
                    bundle.putString("name", orderDetail.data.darecName);
                    bundle.putString("phone", orderDetail.data.recTel);
                    bundle.putString("address", orderDetail.data.postAddress);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Asks the user to choose goods first; no screen is started.
                    ToastUtils.showShort("请选择要售后的商品");
                }
                break;
        }
    }

    /**
     * Recomputes the total from scratch rather than by deltas, because select-all changes every
     * row at once and posts no per-row events. When checked it sums shopPrice × checkedRefundNum
     * over all rows and sets the count to the list size; for example 12.5 × 2 plus 10 × 1 gives
     * 35.0. When unchecked it resets both the total and the count to zero.
     */
    private void updateCheckedTotal(boolean isChecked) {
        if (isChecked) {
            totalAmount = 0f;
            for (OrderDetail.Data.Shop shop : orderDetail.data.shops) {
                totalAmount = NumberUtils.add(String.valueOf(NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(shop.checkedRefundNum))), String.valueOf(totalAmount));
            }
            checkedCount = orderDetail.data.shops.size();
        } else {
            totalAmount = 0f;
            checkedCount = 0;
        }
        totalPrice.setText("合计:¥" + totalAmount);
    }

    /**
     * Reads the type and the order, attaches the adapter and sets the title and prompt by type.
     * Without extras it only shows a toast, and the adapter stays null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refundType = bundle.getInt(AFTER_SALE_TYPE, 0);
            orderDetail = bundle.getParcelable("orderInfo");
            LinearLayoutManager manager = new LinearLayoutManager(this);
            goodsList.setLayoutManager(manager);
            goodsAdapter = new AfterSaleGoodsAdapter(orderDetail.data.shops);
            goodsList.setAdapter(goodsAdapter);
            switch (refundType) {
                case 1:
                    titleText.setText("申请退款退货");
                    promptText.setText("选择要退款退货的商品和数量");
                    break;
                case 2:
                    titleText.setText("申请换货");
                    promptText.setText("选择要换货的商品和数量");
                    break;
                case 3:
                    titleText.setText("申请退款");
                    promptText.setText("选择要退款的商品和数量");
                    break;
            }
        } else {
            ToastUtils.showShort(R.string.prompt_error_data);
        }
    }

    /**
     * Closes this selection screen when a RefundSubmitSuccessEvent is posted.
     */
    @Subscribe
    public void finishEvent(RefundSubmitSuccessEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale);
        super.onCreate(savedInstanceState);
        // Subscriber methods receive events only between this registration and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after a row has flipped its own flag, so isChecked already holds the new value. A check
     * adds one to the count and adds the row's totalPrice; an uncheck removes both. For example, a
     * row with totalPrice 25.0 checked while the total is 10.0 gives 35.0.
     */
    @Subscribe
    public void handleChecked(ShopCheckedEvent event) {
        if (event.getShop().isChecked) {
            checkedCount++;
            totalAmount = NumberUtils.add(String.valueOf(totalAmount), String.valueOf(event.getShop().totalPrice));
        } else {
            checkedCount--;
            totalAmount = NumberUtils.subtract(String.valueOf(totalAmount), String.valueOf(event.getShop().totalPrice));
        }
        totalPrice.setText("合计:¥" + totalAmount);
    }

    @Subscribe
    public void handleCheckedAll(CheckAllEvent event) {
        // the checked count is kept up to date by handleChecked
        checkedAll.setChecked(event.getChecked());
    }

    /**
     * Applies the one-unit change posted when a checked row's quantity moves: a direction above
     * zero adds the price, zero or below subtracts it. Rows post this only while checked, so
     * unchecked rows never shift the total.
     */
    @Subscribe
    public void handleTotalPriceChange(TotalPriceChangeEvent event) {
        if (event.getDirection() > 0) {//positive
            totalAmount = NumberUtils.add(String.valueOf(totalAmount), String.valueOf(event.getPrice()));
        } else {
            totalAmount = NumberUtils.subtract(String.valueOf(totalAmount), String.valueOf(event.getPrice()));
        }
        totalPrice.setText("合计:¥" + totalAmount);
    }

    /**
     * Carries the state the select-all toggle should show after a single row changes.
     */
    public static class CheckAllEvent {
        private boolean checked;

        public CheckAllEvent(boolean checked) {
            this.checked = checked;
        }

        public boolean getChecked() {
            return checked;
        }
    }

    /**
     * Carries an amount for the total and its sign: a positive direction adds, anything else
     * subtracts. The adapter sends 1 for plus and 0 for minus.
     */
    public static class TotalPriceChangeEvent {
        private float price;

        private int direction;

        public TotalPriceChangeEvent(float price, int direction) {
            this.price = price;
            this.direction = direction;
        }

        public int getDirection() {
            return direction;
        }

        public float getPrice() {
            return price;
        }
    }

    /**
     * Carries the row whose check state changed; the handler reads its isChecked and totalPrice.
     */
    public static class ShopCheckedEvent {
        private OrderDetail.Data.Shop shop;

        public ShopCheckedEvent(OrderDetail.Data.Shop shop) {
            this.shop = shop;
        }

        public OrderDetail.Data.Shop getShop() {
            return shop;
        }
    }

    /**
     * Shows each Shop with a checkbox, an image, a name, the paid amount and an adjustable
     * quantity, and writes the user's choices back into the Shop objects it was given.
     */
    public static class AfterSaleGoodsAdapter extends RecyclerView.Adapter<AfterSaleGoodsAdapter.GoodsViewHolder> {

        private List<OrderDetail.Data.Shop> shops;

        /**
         * Taken from the parent in onCreateViewHolder and used in onBindViewHolder to load images,
         * so binding relies on a holder having been created first.
         */
        private Context context;

        public AfterSaleGoodsAdapter(List<OrderDetail.Data.Shop> shops) {
            this.shops = shops;
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_after_sale, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            OrderDetail.Data.Shop shop = shops.get(position);
            // Each bind starts the chosen quantity at the paid quantity and computes totalPrice
            // from it, so a bound row shows the full paid count.
            shop.checkedRefundNum = shop.payNum;
            holder.nameText.setText(shop.shopName);
            holder.priceText.setText("¥" + shop.payMoney);
            ImageUtil.loadRoundedImage(context, holder.image, shop.shopUrl, 0, 10, RoundedCornersTransformation.CornerType.ALL);
            holder.numText.setText(String.valueOf(shop.payNum));
            shop.totalPrice = NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(shop.checkedRefundNum));
            // Reads the quantity back from the shown text and never goes below 1. When the row is
            // checked the total drops by one unit price; for example, going from 3 to 2 at 12.5
            // each lowers it by 12.5.
            holder.minusButton.setOnClickListener(view -> {
                int num = Integer.valueOf(holder.numText.getText().toString());
                if (num > 1) {
                    num--;
                    shop.checkedRefundNum = num;
                    shop.totalPrice = NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(shop.checkedRefundNum));
                    holder.numText.setText(String.valueOf(num));
                    if (shop.isChecked) {
                        EventBus.getDefault().post(new TotalPriceChangeEvent(NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(1)), 0));
                    }
                }
            });

            // Raises the quantity only up to payNum, the count paid for; when the row is checked
            // one unit price is added to the total.
            holder.plusButton.setOnClickListener(view -> {
                int num = Integer.valueOf(holder.numText.getText().toString());
                if (num < shop.payNum) {
                    num++;
                    shop.checkedRefundNum = num;
                    shop.totalPrice = NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(shop.checkedRefundNum));
                    holder.numText.setText(String.valueOf(num));
                    if (shop.isChecked) {
                        EventBus.getDefault().post(new TotalPriceChangeEvent(NumberUtils.multiply(String.valueOf(shop.shopPrice), String.valueOf(1)), 1));
                    }
                }
            });
            // Restores the check state from the model, because holders are reused across rows.
            holder.checkBox.setChecked(shop.isChecked);
            holder.checkBox.setOnClickListener(view -> onItemChecked(holder, shop, view));
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }

        /**
         * Sets every row's flag and redraws the list. It posts no events, so the activity updates
         * its count and total itself through updateCheckedTotal.
         */
        public void selectAll(boolean isChecked) {
            if (shops != null && shops.size() > 0) {
                for (OrderDetail.Data.Shop shop : shops) {
                    shop.isChecked = isChecked;
                }
            }
            this.notifyDataSetChanged();
        }

        /**
         * Sets the button to the flipped state, then flips the model flag so the two agree. It
         * then scans rows in order to sync the select-all toggle: the first unchecked row posts
         * false and stops the scan, and reaching the last row with all checked posts true. With
         * three rows and the second unchecked, false is posted there and the scan ends.
         * ShopCheckedEvent is posted last so the activity adjusts the count and total.
         */
        private void onItemChecked(GoodsViewHolder holder, OrderDetail.Data.Shop shop, View v) {
            holder.checkBox.setChecked(!shop.isChecked);
            shop.isChecked = !shop.isChecked;
            int index = 0;
            for (OrderDetail.Data.Shop item : shops) {
                if (item.isChecked && index == shops.size() - 1) {
                    EventBus.getDefault().post(new CheckAllEvent(true));
                } else if (!item.isChecked) {
                    EventBus.getDefault().post(new CheckAllEvent(false));
                    break;
                }
                index++;
            }
            EventBus.getDefault().post(new ShopCheckedEvent(shop));
        }

        /**
         * Looks up the row's views once per holder so each bind can reuse them.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {

            public ToggleButton checkBox;

            public ImageView image;

            public TextView nameText;

            public TextView priceText;

            public TextView numText;

            public FrameLayout minusButton;

            public FrameLayout plusButton;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.book_checked);
                image = itemView.findViewById(R.id.book_img);
                nameText = itemView.findViewById(R.id.book_name);
                priceText = itemView.findViewById(R.id.book_price);
                numText = itemView.findViewById(R.id.book_num);
                minusButton = itemView.findViewById(R.id.num_minus);
                plusButton = itemView.findViewById(R.id.num_plus);
            }
        }
    }
}
