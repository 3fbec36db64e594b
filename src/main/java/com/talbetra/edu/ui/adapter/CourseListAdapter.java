/*
 * Course list adapter that binds each Product to one row: a type icon, title, start time, hours,
 * original and current price, a heat count and up to three teacher avatars plus a fourth avatar
 * view. Whether the price, heat and original price show depends on the product's type string and
 * listType. Tapping a row sends the user to login, to LiveCourseDetailActivity or to
 * ReplayDetailActivity, depending on live status, login state and type.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import app.image.ImageUtil;
import app.image.NumberUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * A value of 3 hides the price and heat and sends course_type 3 on tap, the same as product
     * types "3" and "4".
     */
    public int listType;

    public CourseListAdapter(int type) {
        super(R.layout.item_course_list, null);
        this.listType = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final Product item) {
        // Types "1", "2" and "3" each have their own icon; any other value, including null, falls
        // through to the activity icon.
        helper.setImageResource(R.id.course_type_iv, "1".equals(item.type) ? R.drawable.ic_course_live : "2".equals(item.type) ? R.drawable.ic_course_playback : "3".equals(item.type) ? R.drawable.ic_offline_buy : R.drawable.ic_activity_course)
                .setText(R.id.title_tv, item.name)
                .setText(R.id.start_time_tv, String.format(mContext.getString(R.string.start_course_time), TextUtils.isEmpty(item.openTime) ? "暂无" : item.openTime))
                .setText(R.id.duration_tv, String.format(mContext.getString(R.string.duration_course_new), String.valueOf(item.classHour)));

        TextView originPriceTv = helper.getView(R.id.origin_price_tv);

        // 类型3、4不显示原价
        if (item.priceOriginal > item.buyPrice && !"3".equals(item.type) && !"4".equals(item.type)) {
            originPriceTv.setVisibility(View.VISIBLE);
            originPriceTv.setText("原价" + "¥" + NumberUtils.format(item.priceOriginal));
            // setFlags replaces the paint's flags with the strike-through flag alone.
            originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originPriceTv.setVisibility(View.GONE);
        }

        TextView numTv = helper.getView(R.id.num_tv);

        // 10000 or more goes through NumberUtils.divide by "10000" with argument 2 and is shown
        // with a "w" suffix.
        if (item.heat >= 10000) {
            try {
                float number = NumberUtils.divide(String.valueOf(item.heat), "10000", 2);
                numTv.setText(String.format(mContext.getString(R.string.heat_label), String.valueOf(number) + "w"));
            } catch (IllegalAccessException e) {
                // If divide throws, the heat text is not set.
                e.printStackTrace();
            }
        } else {
            numTv.setText(String.format(mContext.getString(R.string.heat_label), String.valueOf(item.heat)));
        }

        // Price is hidden for types "3" and "4" or when listType is 3; heat is hidden in the same
        // cases.
        helper.setVisible(R.id.price_tv, !("3".equals(item.type) || "4".equals(item.type)) && listType != 3);
        helper.setVisible(R.id.num_tv, !("3".equals(item.type) || "4".equals(item.type) || listType == 3));

        // Only an exact zero shows the free label in the free colour; any other price shows the
        // amount.
        if (item.buyPrice == 0f) {
            helper.setText(R.id.price_tv, R.string.free);
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.free));
        } else {
            helper.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.buyPrice));
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.course_price));
        }

        final CircleImageView[] headerIvs = new CircleImageView[4];
        View headersLayout = helper.getView(R.id.headers_layout);
        // All four avatar views are hidden first, so a recycled row does not keep avatars from an
        // earlier course.
        for (int i = 0; i < 4; i++) {
            headerIvs[i] = headersLayout.findViewById(mContext.getResources().getIdentifier("header_iv" + i, "id", mContext.getPackageName()));
            headerIvs[i].setVisibility(View.GONE);
        }

        if (null != item.teachers) {
            int tch_sz = item.teachers.size();
            // The bound is 0 with no teachers, count + 1 below four, and 5 otherwise; with 2
            // teachers, i runs 0 to 2, loads two avatars and index 2 stays hidden.
            for (int i = 0; i < (tch_sz > 0 ? (4 > tch_sz ? tch_sz + 1 : 4 + 1) : 0); i++) {
                // With three or more teachers, the fourth view is made visible without loading an
                // image, then the loop ends.
                if (i == 3) {
                    headerIvs[i].setVisibility(View.VISIBLE);
                    break;
                }

                if (i < tch_sz) {
                    Product.Teacher teacher = item.teachers.get(i);
                    // A null entry leaves its avatar slot hidden.
                    if (null != teacher) {
                        ImageUtil.load(mContext, headerIvs[i], teacher.headurl, 0);
                        headerIvs[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        helper.itemView.setOnClickListener(v -> {
            Intent liveIntent = null;

            // A course counts as live when the product or its lesson has liveStatus "1".
            if ("1".equals(item.liveStatus) || (null != item.lesson && "1".equals(item.lesson.liveStatus))) {
                if (!EduApp.isLogin()) {
                    //去登录页面
                    liveIntent = new Intent(mContext, LoginAndRegActivity.class);
                    mContext.startActivity(liveIntent);
                    // Returns so that no detail screen opens on top of the login screen.
                    return;
                }
                liveIntent = new Intent(mContext, LiveCourseDetailActivity.class);
                // Without house there is no channel id to pass, so an error toast is shown
                // instead.
                if (item.house != null) {
                    liveIntent.putExtra("channel_id", item.house.channelId);
                    liveIntent.putExtra("course_id", item.id);
                    mContext.startActivity(liveIntent);
                } else {
                    ToastUtils.showShort(R.string.prompt_error_req);
                }
            } else {
                liveIntent = new Intent(mContext, ReplayDetailActivity.class);
                // Types "3" and "4" and listType 3 add course_type 3; all other replay rows pass
                // only course_id.
                if ("3".equals(item.type) || "4".equals(item.type) || listType == 3) {
                    liveIntent.putExtra("course_type", 3);
                    liveIntent.putExtra("course_id", item.id);
                    mContext.startActivity(liveIntent);
                } else {
                    liveIntent.putExtra("course_id", item.id);
                    mContext.startActivity(liveIntent);
                }
            }
        });
    }
}
