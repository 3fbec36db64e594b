/*
 * Binds the watch-history list, where each course bean is either a header row or a course row. A
 * header row (type 1) shows only the header text. A course row shows the name, date, watched time,
 * cover and a check box. The watched time is converted to seconds and shown in one whole unit.
 * setCheckable shows or hides every row's check box by redrawing the list, and taps on the check
 * view reach the adapter's child-click listener.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.NewHistoryList;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<NewHistoryList.DataBean.CourseBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Shared by all rows; only setCheckable changes it.
     */
    private boolean checkable = false;

    public HistoryAdapter(@Nullable List<NewHistoryList.DataBean.CourseBean> data) {
        super(R.layout.item_video_history, data);

        // Registers the check view so taps on it reach the child-click listener.
        addChildClickViewIds(R.id.item_checked);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewHistoryList.DataBean.CourseBean item) {
        if (item.type == 1) {
            helper.getView(R.id.header).setVisibility(View.VISIBLE);
            helper.getView(R.id.container).setVisibility(View.GONE);
            helper.setText(R.id.header, item.header);

        } else {
            helper.getView(R.id.header).setVisibility(View.GONE);
            helper.getView(R.id.container).setVisibility(View.VISIBLE);
            helper.setText(R.id.header, item.header);
            helper.setText(R.id.course_name, item.courseName + item.lessonName);

            int watchTime = item.timeLength;
            // Values of 10000 or more are divided by 1000, and the result is written back into the
            // item.
            if (watchTime >= 10 * 1000) {
                //旧的数据，单位是毫秒
                watchTime = watchTime / 1000;
                item.timeLength = watchTime;
            }
            String timeStr = "";
            long count;
            String unit = "";
            // Whole units by integer division: 3700 seconds shows 1小时, 3600 shows 60分钟, 90 shows
            // 1分钟 and 60 shows 60秒.
            if (watchTime > 60 * 60) {
                count = watchTime / (60 * 60);
                unit = "小时";
            } else if (watchTime > 60) {
                count = watchTime / 60;
                unit = "分钟";

            } else {
                count = watchTime;
                unit = "秒";
            }
            timeStr += "已观看至" + count + unit;
            // Keeps only the text before the first space of createAt, followed by the watched
            // time.
            helper.setText(R.id.watch_percent, item.createAt.split(" ")[0] + " " + timeStr);

            ImageView ivUserLogo = helper.getView(R.id.video_item_img);
            ImageUtil.loadRoundedImageCached(getContext(), ivUserLogo, item.coverImg, 0, 4, RoundedCornersTransformation.CornerType.ALL);

            helper.getView(R.id.item_check_box).setVisibility(checkable ? View.VISIBLE : View.GONE);
            if (item.isCheck) {
                helper.getView(R.id.item_checked).setBackgroundResource(R.drawable.bg_check_select_iv);
            } else {
                helper.getView(R.id.item_checked).setBackgroundResource(R.drawable.bg_check_default_iv);
            }
        }
    }

    /**
     * Redraws every row because the check box visibility of all rows depends on this flag.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }
}
