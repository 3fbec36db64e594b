/*
 * Styles each coupon row by its expiry, type and shopType. A coupon that has expired, or whose
 * endTime cannot be parsed, gets coupon_bg_4 with the exchange hint hidden, and the rest of the
 * styling is skipped. Otherwise type 1 is styled by shopType 1 or 2, type 2 uses the offline
 * style, and type 3 uses the general style for a shopType of null, "1" or "2". Tapping the
 * exchange hint posts an ExchangeEvent that carries the coupon.
 */
package app.course.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ExchangeEvent;
import com.talbetra.edu.model.CouponList.DataBean.ListBean;

import app.image.DateUtil;
import app.image.NumberUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CouponAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    /**
     * Indexed by sourceType - 1, so sourceType 1, 2 and 3 select these labels in order.
     */
    private final String[] sourceTexts = {"买课赠送获得", "兑换码兑换获得", "活动赠送获得"};

    public CouponAdapter(int layoutResId, @Nullable List<ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final ListBean item) {
        // box background
        ConstraintLayout vg = helper.getView(R.id.coupon_box);
        TextView exchangeHint = helper.getView(R.id.coupon_exchange);
        // source of coupon (course purchase, exchange code, activity, other)
        TextView sourceText = helper.getView(R.id.coupon_from);
        TextView shopTypeText = helper.getView(R.id.shop_type);
        TextView priceText = helper.findView(R.id.coupon_price);
        helper.setText(R.id.coupon_title, item.name)
                .setText(R.id.coupon_time, "有效期至" + item.endTime);
        // The size is reset to 36 on every bind before NumberUtils.fitTextSize adjusts it to the
        // formatted value, so a size set for an earlier coupon in this recycled view does not
        // carry over.
        priceText.setTextSize(36);
        String faceValue = NumberUtils.format(item.faceValue);
        priceText.setText(faceValue);
        NumberUtils.fitTextSize(getContext(), priceText, faceValue, 70);
        // source type
        int sourceType = item.sourceType;
        // A sourceType outside 1 to 3 falls back to the generic label.
        sourceText.setText(sourceType > 0 && sourceType <= sourceTexts.length ? sourceTexts[sourceType - 1] : "其它优惠卷");
        // expire time
        Date endDate = DateUtil.parseDate(item.endTime);
        // An unparseable endTime becomes 0, which the current time always reaches, so such a
        // coupon is shown as expired.
        long timestamp = endDate != null ? endDate.getTime() : 0;
        // For expired coupons, returning here skips both the type styling and the click listener.
        if (System.currentTimeMillis() >= timestamp) {
            vg.setBackgroundResource(R.drawable.coupon_bg_4);
            exchangeHint.setVisibility(View.INVISIBLE);
            return;
        }
        // type
        if (item.type == 1) {
            if (item.shopType != null) {
                // Here shopType is parsed as an integer, while the type 3 branch compares it as a
                // string. A value other than 1 or 2 keeps the background and label the view
                // already had.
                switch (Integer.parseInt(item.shopType)) {
                    case 1:
                        vg.setBackgroundResource(R.drawable.coupon_bg_1);
                        exchangeHint.setVisibility(View.VISIBLE);
                        exchangeHint.setTextColor(Color.parseColor("#ff5d01"));
                        exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_1);
                        shopTypeText.setText("特定书籍使用");
                        break;
                    case 2:
                        vg.setBackgroundResource(R.drawable.coupon_bg_2);
                        exchangeHint.setVisibility(View.VISIBLE);
                        exchangeHint.setTextColor(Color.parseColor("#275df9"));
                        exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_2);
                        shopTypeText.setText("特定课程使用");
                        break;
                    default:
                        break;
                }
                // After the switch, the hint is shown for every non-null shopType, including
                // values the switch does not style.
                exchangeHint.setVisibility(View.VISIBLE);
            } else { // invalid
                // A type 1 coupon with no shopType uses the expired background and is labelled as
                // invalid.
                vg.setBackgroundResource(R.drawable.coupon_bg_4);
                exchangeHint.setVisibility(View.GONE);
                shopTypeText.setText("已失效");
            }
        } else if (item.type == 2) { // offline
            // Offline coupons always show the hint, whatever state a recycled view had before.
            vg.setBackgroundResource(R.drawable.coupon_bg_3);
            exchangeHint.setVisibility(View.VISIBLE);
            exchangeHint.setTextColor(Color.parseColor("#dead53"));
            exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_3);
            shopTypeText.setText("线下课程使用");
        } else if (item.type == 3) {
            // The three type 3 cases share coupon_bg_5 and the same hint colours. Only the general
            // coupon, whose shopType is null, hides the hint.
            if (item.shopType == null) {
                vg.setBackgroundResource(R.drawable.coupon_bg_5);
                exchangeHint.setTextColor(Color.parseColor("#ff8417"));
                exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_5);
                shopTypeText.setText("通用优惠卷");
                exchangeHint.setVisibility(View.GONE);
            } else if ("1".equals(item.shopType)) {
                vg.setBackgroundResource(R.drawable.coupon_bg_5);
                exchangeHint.setTextColor(Color.parseColor("#ff8417"));
                exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_5);
                shopTypeText.setText("书籍通用优惠卷");
                exchangeHint.setVisibility(View.VISIBLE);
            } else if ("2".equals(item.shopType)) {
                vg.setBackgroundResource(R.drawable.coupon_bg_5);
                exchangeHint.setTextColor(Color.parseColor("#ff8417"));
                exchangeHint.setBackgroundResource(R.drawable.shape_coupon_exchange_border_5);
                shopTypeText.setText("课程通用优惠卷");
                exchangeHint.setVisibility(View.VISIBLE);
            }
        }

        // The listener captures the item from this bind, so a recycled row posts the coupon it
        // currently shows.
        exchangeHint.setOnClickListener((view) -> EventBus.getDefault().post(new ExchangeEvent(item)));
    }
}
