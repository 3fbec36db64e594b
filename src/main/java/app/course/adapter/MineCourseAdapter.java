/*
 * Binds the user's collected courses into rows with title, open time, duration, price, heat, a
 * type badge and up to four teacher avatars, and forwards taps to MineCourseActivity.courseDetail.
 * A single clickable flag, shared by every row, blocks further taps once one is accepted. It stays
 * blocked until courseDetail calls back enableClick.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineCollection;
import com.talbetra.edu.ui.activities.personal.MineCourseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageUtil;
import app.image.NumberUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineCourseAdapter extends BaseQuickAdapter<MineCollection.ListBean, BaseViewHolder> {

    /**
     * One flag for the whole adapter, not per row; while it is false, every row ignores taps.
     */
    private boolean clickable = true;

    public MineCourseAdapter(int layoutResId, @Nullable List<MineCollection.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MineCollection.ListBean bean) {
        //课程类型
        ImageView type = (ImageView) helper.findView(R.id.course_type_iv);
        //课程标题
        TextView courseTitle = (TextView) helper.findView(R.id.title_tv);
        //开课时间
        TextView openTime = (TextView) helper.findView(R.id.start_time_tv);
        //课程时长
        TextView classHour = (TextView) helper.findView(R.id.duration_tv);
        //课程价格
        TextView coursePrice = (TextView) helper.findView(R.id.price_tv);
        //学生热度
        TextView heatTv = (TextView) helper.findView(R.id.num_tv);
        CircleImageView head1 = (CircleImageView) helper.findView(R.id.header_iv0);
        CircleImageView head2 = (CircleImageView) helper.findView(R.id.header_iv1);
        CircleImageView head3 = (CircleImageView) helper.findView(R.id.header_iv2);
        CircleImageView head4 = (CircleImageView) helper.findView(R.id.header_iv3);

        helper.itemView.setOnClickListener(v -> onItemClick(bean, v));
        courseTitle.setText(bean.name);
        // open_time is shown as is after the label, with no fallback when it is empty.
        openTime.setText("开课时间：" + bean.open_time);
        // A buy price of 0 shows 免费; any other value is formatted behind a yen sign.
        coursePrice.setText(bean.buy_price != 0 ? "¥" + NumberUtils.format(bean.buy_price) : "免费");
        classHour.setText(String.format(getContext().getString(R.string.duration_course_new),
                String.valueOf(bean.class_hour)));
        // This follows the same heat rule as the course list: from 10000 up, heat is divided by
        // 10000 with scale 2 and shown with a w suffix, for example 25000 as 2.5w; otherwise the
        // raw count is shown.
        if (bean.heat >= 10000) {
            try {
                float heat = NumberUtils.divide(String.valueOf(bean.heat), "10000", 2);
                heatTv.setText(String.format(getContext().getString(R.string.heat_label), heat + "w"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            heatTv.setText(String.format(getContext().getString(R.string.heat_label), String.valueOf(bean.heat)));
        }
        //课程类型 1为直播课 2为回放课 3为离线课包
        if (bean.type == 1) {
            switch (bean.liveStatus) {
                case 1://进行中
                    type.setImageResource(R.drawable.ic_living);
                    break;
                case 2://未开始
                    type.setImageResource(R.drawable.ic_unstart);
                    break;
                case 3://已结束
                    type.setImageResource(R.drawable.ic_play_comlete);
                    break;
                default://即可回看
                    type.setImageResource(R.drawable.ic_replayable);
                    break;
            }
        } else {
            //回放课
            type.setImageResource(R.drawable.ic_course_playback);
        }
        // teachers must not be null. All avatars are hidden first, then shown for each teacher.
        head1.setVisibility(View.GONE);
        head2.setVisibility(View.GONE);
        head3.setVisibility(View.GONE);
        head4.setVisibility(View.GONE);
        // The first three teachers load into the first three avatars. Every index from 3 up only
        // makes the fourth avatar visible and loads no image into it, so 5 teachers still show
        // four avatars.
        for (int i = 0; i < bean.teachers.size(); i++) {
            switch (i) {
                case 0:
                    head1.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageWithPlaceholder(getContext(), head1, bean.teachers.get(i).headurl, 0);
                    break;
                case 1:
                    head2.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageWithPlaceholder(getContext(), head2, bean.teachers.get(i).headurl, 0);
                    break;
                case 2:
                    head3.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageWithPlaceholder(getContext(), head3, bean.teachers.get(i).headurl, 0);
                    break;
                default:
                    head4.setVisibility(View.VISIBLE);
            }
        }

    }

    private void onItemClick(MineCollection.ListBean item, View v) {
        if (clickable) {
            // The flag is cleared before calling courseDetail, so a second tap while the first is
            // being handled does nothing. enableClick is handed over as the callback that reopens
            // taps.
            clickable = false;
            MineCourseActivity.courseDetail(getContext(), item.id, this::enableClick);
        }
    }

    private void enableClick() {
        clickable = true;
    }
}
