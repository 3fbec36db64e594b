/*
 * Shows the cart's invalid goods as a RecyclerView list with one header row above the items.
 * Position 0 always maps to view type -1 and an InvalidHeaderHolder. Every later position maps to
 * type 1 and a CartItemHolder, which reads data at the position minus one. The header shows how
 * many items there are, and tapping its clear button posts a clear request on the default
 * EventBus. The Context is taken from the parent in onCreateViewHolder and reused during binding
 * to load cover images.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.model.CartListModel;
import com.talbetra.edu.ui.activities.shop.CartActivity;

import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CartInvalidAdapter extends RecyclerView.Adapter<CartInvalidAdapter.BaseCartHolder> {

    /**
     * Set on each onCreateViewHolder call. Binding depends on it being set by then, which holds
     * because RecyclerView creates a holder before binding it.
     */
    private Context context;
    private List<CartListModel.Data> data;

    public CartInvalidAdapter(List<CartListModel.Data> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCartHolder helper, int position) {

        if (helper instanceof CartItemHolder) {
            // Offset by one because row 0 is the header; with three items, row 2 binds
            // data.get(1).
            CartListModel.Data bean = data.get(position - 1);
            if (bean != null) {
                CartItemHolder item = (CartItemHolder) helper;
                item.nameTv.setText(bean.shopName);

                // Loads the cover with corners of radius 10 rounded on every side.
                ImageUtil.loadRoundedImage(context, item.coverIv, bean.shopUrl, 0, 10, RoundedCornersTransformation.CornerType.ALL);

            }
        } else {
            //是头部
            String countStr = "失效商品 " + data.size() + " 件";
            // The count covers the whole list, so three items give the text 失效商品 3 件.
            InvalidHeaderHolder headerHolder = (InvalidHeaderHolder) helper;
            headerHolder.invalidCountTv.setText(countStr);

            // The listener is reattached on every bind of the header. It only posts an event;
            // removing the items is left to whichever subscriber handles ClearInvalidEvent.
            headerHolder.clearTv.setOnClickListener(v -> {
                CartActivity.ClearInvalidEvent event = new CartActivity.ClearInvalidEvent();
                EventBus.getDefault().post(event);
            });

        }
    }

    @NonNull
    @Override
    public BaseCartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // -1 is what getItemViewType returns for position 0.
        if (viewType == -1) {

            View view = LayoutInflater.from(context).inflate(R.layout.header_cart_invalid_goods, parent, false);
            return new InvalidHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cart_invalid_goods, parent, false);
            return new CartItemHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header still appears when data is empty and then
        // shows a count of 0.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //如果是0的话，则它是头部
        if (position == 0) {
            return -1;
        }
        return 1;
    }

    public static class CartItemHolder extends BaseCartHolder {

        public ImageView coverIv;

        public TextView nameTv;

        public CartItemHolder(@NonNull View view) {
            super(view);

            coverIv = view.findViewById(R.id.book_img);
            nameTv = view.findViewById(R.id.book_name);
        }
    }

    public static class InvalidHeaderHolder extends BaseCartHolder {
        public TextView invalidCountTv;
        public TextView clearTv;

        public InvalidHeaderHolder(@NonNull View itemView) {
            super(itemView);

            invalidCountTv = itemView.findViewById(R.id.invalid_num);
            clearTv = itemView.findViewById(R.id.clear_invalid);
        }
    }

    /**
     * Common supertype, so the adapter can be typed on one holder class while creating two kinds.
     */
    public static class BaseCartHolder extends RecyclerView.ViewHolder {

        public BaseCartHolder(@NonNull View view) {
            super(view);
        }
    }
}
