/*
 * Binds Product records into course list rows and opens the matching detail screen when a row is
 * tapped. convert picks a type badge from type and liveStatus, then fills in the title, start
 * time, duration, prices, heat and up to four teacher avatars. It then attaches a click listener
 * that passes the same item to openCourse. The mode given at construction is read in both places:
 * mode 3 hides price and heat while binding, and marks the course as type 3 when opening.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageUtil;
import app.image.NumberUtils;

public class CourseListAdapter2 extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Fixed at construction; only the value 3 changes behaviour here.
     */
    private int mode;

    public CourseListAdapter2(int mode) {
        super(R.layout.item_course_list, null);
        this.mode = mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Product item) {
        //课程类型 1为直播课 2为回放课 3为离线课包
        int typeResId = R.drawable.ic_activity_course;
        // Only type "1" looks at liveStatus: 1, 2 and 3 get their own badges and any other value
        // gets the replayable badge. Types "2" and "3" have fixed badges, and any other type keeps
        // the default course badge.
        if ("1".equals(item.type)) {
            switch (item.liveStatus) {
                case 1:
                    typeResId = R.drawable.ic_living;
                    break;
                case 2:
                    typeResId = R.drawable.ic_unstart;
                    break;
                case 3:
                    typeResId = R.drawable.ic_play_comlete;
                    break;
                default:
                    typeResId = R.drawable.ic_replayable;
                    break;
            }
        } else if ("2".equals(item.type)) {
            typeResId = R.drawable.ic_course_playback;
        } else if ("3".equals(item.type)) {
            typeResId = R.drawable.ic_offline_buy;
        }
        final Context context = getContext();
        // An empty or null openTime shows 暂无 inside the format string instead of a blank.
        String startTime = TextUtils.isEmpty(item.openTime) ? "暂无" :
                item.openTime;
        helper.setImageResource(R.id.course_type_iv, typeResId)
                .setText(R.id.title_tv, item.name)
                .setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time),
                        startTime))
                .setText(R.id.duration_tv, String.format(context.getString(R.string.duration_course_new),
                        String.valueOf(item.classHour)));
        //划线的原价
        TextView mOriginPriceTv = helper.getView(R.id.origin_price_tv);
        // The struck-through original price shows only when it is above the paid price and the
        // type is neither "3" nor "4". For example, 199 against 99 shows it, and 99 against 99
        // hides it.
        if (item.priceOriginal <= item.buyPrice || "3".equals(item.type) || "4".equals(item.type) ) {
            mOriginPriceTv.setVisibility(View.GONE);
        } else {
            mOriginPriceTv.setVisibility(View.VISIBLE);
            mOriginPriceTv.setText("原价¥" + NumberUtils.format(item.priceOriginal));
            mOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        TextView numTv = helper.getView(R.id.num_tv);
        // From 10000 up, heat is divided by 10000 with a scale argument of 2 and shown with a w
        // suffix, so 25000 reads as 2.5w; below that the raw count is shown.
        if (item.heat >= 10000) {
            try {
                float heat = NumberUtils.divide(String.valueOf(item.heat), "10000", 2);
                numTv.setText(String.format(context.getString(R.string.heat_label), heat + "w"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            numTv.setText(String.format(context.getString(R.string.heat_label), String.valueOf(item.heat)));
        }

        helper.setVisible(R.id.price_tv, !("3".equals(item.type) || "4".equals(item.type)) && mode != 3);
        helper.setVisible(R.id.num_tv, !("3".equals(item.type) || "4".equals(item.type) || mode == 3));
        // A zero buy price shows the free label in the free colour; any other value is formatted
        // behind a yen sign in the price colour.
        if (item.buyPrice == 0) {
            helper.setText(R.id.price_tv, R.string.free);
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.free));
        } else {
            helper.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.buyPrice));
            helper.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.course_price));
        }

        CircleImageView[] headers = new CircleImageView[4];
        View headersLayout = helper.getView(R.id.headers_layout);
        // The four avatar views are looked up by resource name, header_iv0 to header_iv3, and all
        // are hidden first, so a recycled row never keeps avatars from an earlier item.
        for (int i = 0; i < headers.length; i++) {
            headers[i] = headersLayout.findViewById(context.getResources().getIdentifier("header_iv" + i, "id", context.getPackageName()));
            headers[i].setVisibility(View.GONE);
        }
        if (item.teachers != null && item.teachers.size() > 0) {
            // The loop runs one step past the list so that i == size ends it; with 2 teachers,
            // slots 0 and 1 load and i = 2 stops. With more than three teachers, i = 3 shows the
            // fourth view without loading an image and stops. A null teacher leaves its slot
            // hidden.
            for (int i = 0; i < item.teachers.size() + 1; i++) {
                if (i == 3) {
                    headers[i].setVisibility(View.VISIBLE);
                    break;
                }
                if (i == item.teachers.size()) break;
                Product.Teacher teacher = item.teachers.get(i);
                if (teacher != null) {
                    ImageUtil.loadImageWithPlaceholder(context, headers[i], teacher.headurl, 0);
                    headers[i].setVisibility(View.VISIBLE);
                }
            }
        }
        helper.itemView.setOnClickListener(v -> openCourse(item, context, v));
    }

    private void openCourse(Product item, Context context, View v) {
        Intent courseIntent;
        // A course counts as live when its own liveStatus is 1 or its lesson's liveStatus is the
        // string "1". Live courses need a logged-in user and a house for the channel id; otherwise
        // the login screen or an error toast appears and no detail screen starts.
        if (1 == item.liveStatus || (item.lesson != null && "1".equals(item.lesson.liveStatus))) {
            if (!EduApp.isLogin()) {
                LoginAndRegActivity.skip(context);
                return;
            }
            courseIntent = new Intent(context, LiveCourseDetailActivity.class);
            if (item.house == null) {
                ToastUtils.showShort(R.string.prompt_error_req);
                return;
            }
            courseIntent.putExtra("channel_id", item.house.channelId);
            courseIntent.putExtra("course_id", item.id);
        } else {
            courseIntent = new Intent(context, ReplayDetailActivity.class);
            // Types "3" and "4", and mode 3, add course_type 3; all other replays pass only
            // course_id.
            if ("3".equals(item.type) || "4".equals(item.type) || mode == 3) {
                courseIntent.putExtra("course_type", 3);
                courseIntent.putExtra("course_id", item.id);
            } else {
                courseIntent.putExtra("course_id", item.id);
            }
        }
        context.startActivity(courseIntent);
    }
}
