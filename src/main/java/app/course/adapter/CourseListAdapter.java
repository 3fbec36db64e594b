/*
 * Binds course cards for a paged list and opens the matching detail screen on tap. When blockType
 * is 2 the card is a course set, shown with a price range, start time and up to four teacher
 * avatars. Any other blockType is a single course, styled by type and liveStatus, with one price,
 * an optional struck-through original price, duration and a heat count. displayMode, fixed at
 * construction, hides price and heat when it is 3, and it also sends course_type 3 to the replay
 * screen. Taps route sets to a sub-list or large-set screen, live courses to live detail with a
 * channel id, and everything else to replay detail.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.image.ImageUtil;
import app.image.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<NewCourse, BaseViewHolder> implements LoadMoreModule {
    /**
     * A value of 3 is treated like the offline and activity types: price and heat are hidden and
     * the replay screen gets course_type 3.
     */
    private int displayMode;

    public CourseListAdapter(int displayMode) {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.item_course_list, null);
        this.displayMode = displayMode;
    }

    private void openCourseFromList(NewCourse newCourse, Context context, View v) {
        try {
            float heat = NumberUtils.divide(String.valueOf(newCourse.heat), "10000", 2);
            String courseHour = String.format(context.getString(R.string.duration_course_new), String.valueOf(newCourse.classHour));
            String areaName = newCourse.areaName;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Course sets require login; collectionType 1 opens the sub-course list in mode 2, and any
        // other value opens the large-set detail.
        if (newCourse.blockType == 2) {
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(context);
                return;
            }
            if (newCourse.collectionType == 1) {
                SubCourseListActivity.skip(2, newCourse.id, newCourse.shopId, newCourse.name,
                        newCourse.totalPrice, context);
            } else { // 大系列
                LargeCourseSetDetailActivity.skip(newCourse.id, newCourse.shopId, newCourse.name,
                        newCourse.totalPrice, context);
            }
        } else {
            Intent jump;
            // Live courses require login and a courseHouse; without a courseHouse a request-error
            // toast is shown and nothing opens.
            if (1 == newCourse.liveStatus) { // 直播
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(context);
                    return;
                }
                jump = new Intent(context, LiveCourseDetailActivity.class);
                if (newCourse.courseHouse==null){
                    ToastUtils.showShort(R.string.prompt_error_req);
                    return;
                }
                jump.putExtra("channel_id", newCourse.courseHouse.channelId);
                jump.putExtra("channel_price", newCourse.totalPrice);
                jump.putExtra("area_name", newCourse.areaName);
            } else {
                jump = new Intent(context, ReplayDetailActivity.class);
                // Offline (type 3), activity (type 4) or displayMode 3 add course_type 3; other
                // courses open replay detail without that extra.
                if (newCourse.type == 3 || newCourse.type == 4 || displayMode == 3) {
                    jump.putExtra("course_type", 3); // 线下、活动
                }
                jump.putExtra("total_price", newCourse.totalPrice);
                jump.putExtra("area_name", newCourse.areaName);
            }
            // Both detail screens receive the id as a string under course_id.
            jump.putExtra("course_id", String.valueOf(newCourse.id));
            context.startActivity(jump);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewCourse item) {
        CardView bgCv1 = helper.getView(R.id.bg_cv1);
        CardView bgCv2 = helper.getView(R.id.bg_cv2);
        // The two background cards show only for course sets.
        int cardVisi = item.blockType == 2 ? View.VISIBLE : View.GONE;
        bgCv1.setVisibility(cardVisi);
        bgCv2.setVisibility(cardVisi);

        helper.setText(R.id.title_tv, item.name);
        TextView coursePriceTv = (TextView) helper.getView(R.id.origin_price_tv); // 课程原价
        TextView numTv = (TextView) helper.getView(R.id.num_tv); // 听课人数
        TextView durationTv = (TextView) helper.getView(R.id.duration_tv); // 课程时长
        TextView areaTv = (TextView) helper.getView(R.id.area_tv);
        TextView priceTv = (TextView) helper.getView(R.id.price_tv);

        Context context = this.getContext();
        if (item.blockType == 2) {       // 大系列或小系列
            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_course_set);
            // An empty or "0" courseOpenTime shows the placeholder text instead of a time.
            helper.setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time),
                    (TextUtils.isEmpty(item.courseOpenTime) || item.courseOpenTime.equals("0")) ? "暂无" :
                            item.courseOpenTime));
            coursePriceTv.setVisibility(View.GONE);
            durationTv.setVisibility(View.GONE);

            // A coursePriceMax of 0 marks a free set; otherwise the text is "¥ " followed by the
            // formatted minimum, "～" and the formatted maximum.
            if (item.coursePriceMax == 0) {
                helper.setText(R.id.price_tv, "免费");
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("¥ ").append(NumberUtils.format(item.coursePriceMin)).append("～").
                        append(NumberUtils.format(item.coursePriceMax));
                helper.setText(R.id.price_tv, sb.toString());
            }
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.course_price));
            // Sets get 10dp of bottom padding under the price, single courses 4dp.
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 10));
        } else {                            // 单课程
            switch (item.type) {
                case 1: // 直播
                    // By liveStatus: 1 is living, 2 not started, 3 finished, and any other value
                    // replayable. Cases match by value, so 3 still gets the finished icon even
                    // though default is written before it.
                    switch (item.liveStatus) {
                        case 1: // 直播中
                            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_living);
                            break;
                        case 2: // 未开始
                            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_unstart);
                            break;
                        default: // 回放
                            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_replayable);
                            break;
                        case 3: // 结束
                            helper.setImageResource(R.id.course_type_iv, R.drawable.ic_play_comlete);
                            break;
                    }
                    break;
                case 2: // 点播
                    helper.setImageResource(R.id.course_type_iv, R.drawable.ic_course_playback);
                    break;
                case 3: // 线下
                    helper.setImageResource(R.id.course_type_iv, R.drawable.ic_offline_buy);
                    break;
                // Any type other than 1 to 3 gets the activity icon.
                default: // 活动
                    helper.setImageResource(R.id.course_type_iv, R.drawable.ic_activity_course);
                    break;
            }

            helper.setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time),
                    (TextUtils.isEmpty(item.openTime) || item.openTime.equals("0")) ? "暂无" : item.openTime));
            durationTv.setText(String.format(context.getString(R.string.duration_course_new),
                    String.valueOf(item.classHour)));
            durationTv.setVisibility(View.VISIBLE);

            // A buyPrice of 0 shows the free text in the free colour; any other value shows a yuan
            // price in the course price colour.
            if (item.buyPrice == 0) { // 免费
                helper.setText(R.id.price_tv, R.string.free);
                helper.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.free));
            } else {
                helper.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.buyPrice));
                helper.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.course_price));

            }
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 4));
            // Shown only when the original price is above the paid one and the course is not
            // offline or activity; for example, original 199 and buy 99 shows "原价¥" with 199
            // struck through.
            if (item.priceOriginal > item.buyPrice && item.type != 3 && item.type != 4) {
                coursePriceTv.setVisibility(View.VISIBLE);
                coursePriceTv.setText("原价¥" + NumberUtils.format(item.priceOriginal));
                coursePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                coursePriceTv.setVisibility(View.GONE);
            }

            // heat 热度
            if (item.heat >= 10000) {
                try {
                    // 25300 is passed as "25300" over "10000" with 2 as the last argument, and the
                    // quotient is shown with a w suffix, such as 2.53w.
                    float heat = NumberUtils.divide(String.valueOf(item.heat), "10000", 2);
                    numTv.setText(String.format(context.getString(R.string.heat_label), heat + "w"));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                numTv.setText(String.format(context.getString(R.string.heat_label),
                        String.valueOf(item.heat)));
            }
        }

        if (!TextUtils.isEmpty(item.areaName)) {
            areaTv.setText(item.areaName);
            // areaType 3 gets country styling, 2 province styling, and any other value city
            // styling; an empty areaName hides the tag.
            if (item.areaType == 3) { // 全国
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.course_area_country));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_country);
            } else if (item.areaType == 2) { // 省
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.index_tab_txt));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_province);
            } else { // 市
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.course_area_city));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_city);
            }
            areaTv.setVisibility(View.VISIBLE);
        } else {
            areaTv.setVisibility(View.GONE);
        }

        // Price is hidden for offline, activity or displayMode 3; heat is hidden in those cases
        // and also for course sets.
        priceTv.setVisibility((item.type == 3 || item.type == 4 || displayMode == 3) ? View.GONE : View.VISIBLE);
        numTv.setVisibility((item.type == 3 || item.type == 4 || displayMode == 3 ||
                item.blockType == 2) ? View.GONE : View.VISIBLE);

        CircleImageView[] headers = new CircleImageView[4];
        View headersLayout = helper.getView(R.id.headers_layout);
        for (int i = 0; i < 4; i++) {
            // Looks up header_iv0 to header_iv3 by resource name and hides all four first, so
            // recycled rows do not keep old avatars.
            headers[i] = headersLayout.findViewById(context.getResources().getIdentifier("header_iv" + i,
                    "id", context.getPackageName()));
            headers[i].setVisibility(View.GONE);
        }
        // 只有大系列，小系列显示名师头像
        if (item.blockType == 2 && !TextUtils.isEmpty(item.teacherImgs)) {
            // The URLs are added to item.personnel only while it is empty, so rebinding the same
            // item adds no duplicates. At most 4 avatars are ever shown.
            String[] headerUrls = item.teacherImgs.split(",");
            // Existing personnel entries take precedence; teacherImgs is only used to fill an
            // empty list.
            if (item.personnel == null) {
                item.personnel = new ArrayList<>();
            }
            if (item.personnel.isEmpty()) {
                for (String headerUrl : headerUrls) {
                    NewCourse.Personnel personnel = new NewCourse.Personnel();
                    personnel.headurl = headerUrl;
                    item.personnel.add(personnel);
                }
            }
        }
        // 显示头像
        if (item.personnel != null) {
            int count = item.personnel.size();
            if (count > 0) {
                // Example: with a count of 2, i runs 0 to 2 and loads images into views 0 and 1.
                // With a count of 5, views 0 to 2 get images, and at i == 3 the fourth view is
                // shown without loading an image, then the loop stops.
                for (int i = 0; i < count + 1; i++) {
                    if (i == 3) {
                        headers[i].setVisibility(View.VISIBLE);
                        break;
                    }
                    if (i < count) {
                        NewCourse.Personnel personnel = item.personnel.get(i);
                        if (personnel != null) {
                            // A placeholder argument of 0 is passed along with the avatar URL.
                            ImageUtil.loadImageWithPlaceholder(context, headers[i], personnel.headurl, 0);
                            headers[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // The listener is set again on every bind so it refers to the item currently shown.
        helper.itemView.setOnClickListener(v -> openCourseFromList(item, context, v));
    }
}
