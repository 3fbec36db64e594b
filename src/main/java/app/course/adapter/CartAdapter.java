/*
 * Shows cart items with a name, price, rounded image, quantity and check toggle. The minus and
 * plus controls change both the displayed quantity and the item's shopNum, then send the new count
 * to the server through updateCartNum. Toggling the check updates isChecked and posts a
 * CartActivity.CheckBookEvent for the item. setAllChecked sets every item's check state at once
 * and redraws the list.
 */
package app.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.CartListModel.Data;
import com.talbetra.edu.ui.activities.shop.CartActivity;

import app.net.ReqResultListener;
import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CartAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public CartAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    private void decreaseNum(TextView tv, Data data, View view) {
        // The current count is read back from the TextView, which convert fills with shopNum on
        // each bind, so the text must hold a plain integer.
        int num = Integer.parseInt(tv.getText().toString());
        // The count never drops below 1: at 1 a toast is shown and no request is sent.
        if (num > 1) {
            num--;
            data.shopNum--;
            tv.setText(String.valueOf(num));
            updateCartNum(data.shopId, num);
        } else {
            ToastUtils.showShort("亲，该商品无法减少了");
        }
    }

    private void increaseNum(TextView tv, Data data, View view) {
        int num = Integer.parseInt(tv.getText().toString());
        // An item with isLimitBuy 1 cannot be raised at all, not even from 1 to 2; any other value
        // allows an increase with no upper bound.
        if (data.isLimitBuy != 1) {
            num++;
            data.shopNum++;
            tv.setText(String.valueOf(num));
            updateCartNum(data.shopId, num);
        } else {
            ToastUtils.showShort("此商品限购，无法添加更多");
        }
    }

    private void updateCartNum(String shopId, int num) {
        // Posts shopId, the new absolute shopNum and type 1 as JSON, and the success response is
        // not used. getContext() must be an Activity because of the cast.
        Request.Builder.create("shopCar/update").client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("shopId", shopId)
                .addParam("shopNum", String.valueOf(num))
                .addParam("type", "1")
                .setActivity((Activity) getContext())
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                    }
                }).post();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final Data item) {
        ToggleButton cb = helper.getView(R.id.book_checked);
        ImageView imgView = helper.getView(R.id.book_img);
        TextView nameTextView = helper.getView(R.id.book_name);
        TextView priceTextView = helper.getView(R.id.book_price);
        TextView tv = helper.getView(R.id.book_num);
        FrameLayout minus = helper.getView(R.id.num_minus);
        FrameLayout plus = helper.getView(R.id.num_plus);
        // Listeners are attached again on every bind, so a recycled row acts on the item it
        // currently shows.
        if (item != null) {
            nameTextView.setText(item.shopName);
            priceTextView.setText("￥" + item.priceCash);
            ImageUtil.loadRoundedImage(getContext(), imgView, item.shopUrl, 0, 10, RoundedCornersTransformation.CornerType.ALL);
            tv.setText(String.valueOf(item.shopNum));
            minus.setOnClickListener((view) -> decreaseNum(tv, item, view));
            plus.setOnClickListener((view) -> increaseNum(tv, item, view));
            cb.setChecked(item.isChecked);
            // The toggle has already changed state when the click fires, so isChecked copies its
            // new value before the event is posted.
            cb.setOnClickListener((view) -> {
                item.isChecked = cb.isChecked();
                EventBus.getDefault().post(new CartActivity.CheckBookEvent(item));
            });
        }
    }

    public void setAllChecked(boolean checked) {
        // notifyDataSetChanged runs once, after the last item is updated, so an empty list
        // triggers no refresh.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isChecked = checked;
            if (i == getData().size() - 1) notifyDataSetChanged();
        }
    }
}
