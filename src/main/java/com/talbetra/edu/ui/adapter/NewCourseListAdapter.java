/*
 * Binds course cards for two kinds of items, course sets (blockType 2) and single courses,
 * together with a listType that hides price and heat when it is 3. convert resets each view it may
 * hide, because holders are recycled, then fills in the icon, start time, price, original price,
 * heat, area badge and up to four teacher avatars. The click handler routes by the same split:
 * sets need login and open a sub-course list or a set detail screen, live single courses need
 * login and a courseHouse before opening the live screen, and the rest open the replay screen.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.NumberUtils;
import app.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCourseListAdapter extends BaseQuickAdapter<NewCourse, BaseViewHolder> {
    /**
     * Only ever compared with 3: that value hides price and heat and sends course_type 3 to the
     * replay screen.
     */
    public int listType;

    public NewCourseListAdapter(int listType) {
        super(R.layout.item_course_list, null);
        this.listType = listType;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final NewCourse item) {
        CardView courseSecondCv = helper.getView(R.id.bg_cv1);
        CardView courseThirdCv = helper.getView(R.id.bg_cv2);
        // The two extra card backgrounds appear only behind sets; single courses hide them.
        int visible = item.blockType == 2 ? View.VISIBLE : View.GONE;
        courseSecondCv.setVisibility(visible);
        courseThirdCv.setVisibility(visible);

        helper.setText(R.id.title_tv, item.name);
        TextView originPriceTv = helper.getView(R.id.origin_price_tv);
        TextView numTv = helper.getView(R.id.num_tv);
        TextView durationTv = helper.getView(R.id.duration_tv);
        TextView areaTv = helper.getView(R.id.area_tv);
        TextView priceTv = helper.getView(R.id.price_tv);
        if (item.blockType == 2) {
            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_course_set);
            // The start time falls back to "暂无" when the value is empty or the string "0"; the
            // single-course branch applies the same rule to openTime.
            helper.setText(R.id.start_time_tv, String.format(mContext.getString(R.string.start_course_time), (!TextUtils.isEmpty(item.courseOpenTime) && !item.courseOpenTime.equals("0")) ? item.courseOpenTime : "暂无"));
            originPriceTv.setVisibility(View.GONE);
            durationTv.setVisibility(View.GONE);
            // A set is free when its top price is 0; otherwise the formatted minimum and maximum
            // are shown, joined by ～.
            if (item.coursePriceMax == 0) {
                helper.setText(R.id.price_tv, "免费");
            } else {
                helper.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.coursePriceMin) + "～" + NumberUtils.format(item.coursePriceMax));
            }
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.course_price));
            // Bottom padding differs by branch, 10dp for sets and 4dp for single courses, so each
            // branch must set it for recycled rows.
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(mContext, 10));
        } else {
            // Bought courses share one icon; the rest pick one by type: 1 live, 2 playback, 3
            // offline purchase, and any other value the activity icon.
            if (item.isBuy == 0) {
                int type = item.type;
                helper.setImageResource(R.id.course_type_iv, 1 == type ? R.drawable.ic_course_live : 2 == type ? R.drawable.ic_course_playback : type == 3 ? R.drawable.ic_offline_buy : R.drawable.ic_activity_course);
            } else {
                helper.setImageResource(R.id.course_type_iv, R.drawable.ic_buy_type);
            }
            helper.setText(R.id.start_time_tv, String.format(mContext.getString(R.string.start_course_time), (!TextUtils.isEmpty(item.openTime) && !item.openTime.equals("0")) ? item.openTime : "暂无"));
            durationTv.setText(String.format(mContext.getString(R.string.duration_course_new), String.valueOf(item.classHour)));
            durationTv.setVisibility(View.VISIBLE);
            if (item.buyPrice == 0) {
                helper.setText(R.id.price_tv, R.string.free);
                helper.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.free));
            } else {
                helper.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.buyPrice));
                helper.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.course_price));
            }
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(mContext, 4));
            // The struck-through original price appears only when it is above the paid price and
            // the type is neither 3 nor 4; for example, 200 against 150 shows it and 150 against
            // 150 hides it.
            if (item.priceOriginal <= item.buyPrice || item.type == 3 || item.type == 4) {
                originPriceTv.setVisibility(View.GONE);
            } else {
                originPriceTv.setVisibility(View.VISIBLE);
                originPriceTv.setText("原价¥" + NumberUtils.format(item.priceOriginal));
                originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            final int heat = item.heat;
            // Same heat rule as the set branch lacks: from 10000 up the value goes through
            // NumberUtils.divide by 10000 with scale 2 and gets a w suffix; below that the raw
            // count is shown.
            if (heat >= 10000) {
                try {
                    float num = NumberUtils.divide(String.valueOf(heat), "10000", 2);
                    numTv.setText(String.format(mContext.getString(R.string.heat_label), num + "w"));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                numTv.setText(String.format(mContext.getString(R.string.heat_label), String.valueOf(item.heat)));
            }
        }
        // The area badge colour and background follow areaType: 3 uses the country style, 2 the
        // province style and any other value the city style; an empty area name hides the badge.
        if (!TextUtils.isEmpty(item.areaName)) {
            areaTv.setText(item.areaName);
            if (item.areaType == 3) {
                areaTv.setTextColor(ContextCompat.getColor(mContext, R.color.course_area_country));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_country);
            } else if (item.areaType == 2) {
                areaTv.setTextColor(ContextCompat.getColor(mContext, R.color.index_tab_txt));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_province);
            } else {
                areaTv.setTextColor(ContextCompat.getColor(mContext, R.color.course_area_city));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_city);
            }
            areaTv.setVisibility(View.VISIBLE);
        } else {
            areaTv.setVisibility(View.GONE);
        }

        // These run after both branches and override them: types 3 and 4 and listType 3 hide price
        // and heat, and sets also hide heat.
        priceTv.setVisibility(item.type == 3 || item.type == 4 || listType == 3 ? View.GONE : View.VISIBLE);
        numTv.setVisibility(item.type == 3 || item.type == 4 || listType == 3 || item.blockType == 2 ? View.GONE : View.VISIBLE);

        CircleImageView[] headerIvArr = new CircleImageView[4];
        View headersLayout = helper.getView(R.id.headers_layout);
        // The avatar slots header_iv0 to header_iv3 are looked up inside headers_layout and hidden
        // before they are refilled.
        for (int i = 0; i < 4; i++) {
            int id = mContext.getResources().getIdentifier("header_iv" + i, "id", mContext.getPackageName());
            headerIvArr[i] = headersLayout.findViewById(id);
            headerIvArr[i].setVisibility(View.GONE);
        }
        // For sets, avatar URLs come from the comma-separated teacherImgs and replace
        // item.personnel on each bind.
        if (item.blockType == 2 && !TextUtils.isEmpty(item.teacherImgs)) {
            // For example, "a.jpg,b.jpg" yields two Personnel entries with those head URLs.
            String[] teachersIvArr = item.teacherImgs.split(",");
            item.personnel = new ArrayList<>();
            for (String headerUrl : teachersIvArr) {
                NewCourse.Personnel personnel = new NewCourse.Personnel();
                personnel.headurl = headerUrl;
                item.personnel.add(personnel);
            }
        }
        List<NewCourse.Personnel> personnel = item.personnel;
        if (personnel != null) {
            int personnelSize = personnel.size();
            if (personnelSize > 0) {
                // Runs to personnelSize inclusive so index 3 is reachable: slots 0 to 2 take the
                // first three photos and, with three or more entries, slot 3 is shown without
                // loading an image before the loop ends. A single entry fills slot 0 only.
                for (int i = 0; i < personnelSize + 1; i++) {
                    if (i == 3) {
                        headerIvArr[i].setVisibility(View.VISIBLE);
                        break;
                    } else if (i < personnelSize) {
                        NewCourse.Personnel directors = item.personnel.get(i);
                        if (directors != null) {
                            ImageUtil.loadImage(mContext, headerIvArr[i], directors.headurl, 0);
                            headerIvArr[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        helper.itemView.setOnClickListener(view -> {
            try {
                final int heat = item.heat;
                NumberUtils.divide(String.valueOf(heat), "10000", 2);
                String.format(mContext.getString(R.string.duration_course_new), String.valueOf(item.classHour));
                String areaName = item.areaName;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Sets need a logged-in user; collectionType 1 opens the sub-course list with a
            // leading 2, and any other value opens the set detail screen.
            if (item.blockType == 2) {
                if (!EduApp.isLogin()) {
                    Intent loginIntent = new Intent(mContext, LoginAndRegActivity.class);
                    mContext.startActivity(loginIntent);
                    return;
                }
                if (item.collectionType == 1) {
                    SubCourseListActivity.skip(2, item.id, item.shopId, item.name, item.totalPrice, mContext);
                } else {
                    LargeCourseSetDetailActivity.skip(item.id, item.shopId, item.name, item.totalPrice, mContext);
                }
            } else {
                Intent intent;
                // Live single courses also need login, and a missing courseHouse stops with an
                // error toast because channel_id is read from it.
                if ("1".equals(item.liveStatus)) {
                    if (!EduApp.isLogin()) {
                        Intent loginIntent = new Intent(mContext, LoginAndRegActivity.class);
                        mContext.startActivity(loginIntent);
                        return;
                    }
                    intent = new Intent(mContext, LiveCourseDetailActivity.class);
                    if (item.courseHouse == null) {
                        ToastUtils.showShort(R.string.prompt_error_req);
                        return;
                    }
                    intent.putExtra("channel_id", item.courseHouse.channelId);
                    intent.putExtra("channel_price", item.totalPrice);
                    intent.putExtra("area_name", item.areaName);
                } else {
                    intent = new Intent(mContext, ReplayDetailActivity.class);
                    // Offline and activity types, or listType 3, are flagged as course_type 3 for
                    // the replay screen; total_price and area_name are sent in every case.
                    if (item.type == 3 || item.type == 4 || listType == 3) {
                        intent.putExtra("course_type", 3);
                    }
                    intent.putExtra("total_price", item.totalPrice);
                    intent.putExtra("area_name", item.areaName);
                }
                // course_id goes out as a String to both the live screen and the replay screen.
                intent.putExtra("course_id", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
    }
}
