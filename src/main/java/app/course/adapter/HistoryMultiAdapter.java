/*
 * Binds the watch-history list from two item kinds. Level0Item headers show a title. Level1Item
 * rows wrap a course bean and show its name, date, watched time, cover and a check box. The
 * constructor ties each type to its own layout, and convert switches on the holder's view type, so
 * an item's reported type must match its class or the cast fails. setCheckable shows or hides
 * every check box by redrawing the whole list.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Level0Item;
import com.talbetra.edu.model.Level1Item;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;

import java.util.List;

public class HistoryMultiAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder>
        implements OnItemChildClickListener, OnItemClickListener {

    /**
     * These values must match what the items report as their type, since the adapter picks layouts
     * and casts by them.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private boolean checkable = false;

    public HistoryMultiAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        //此类型是头
        addItemType(TYPE_HEADER, R.layout.item_video_history0);
        //此类型是数据
        addItemType(TYPE_ITEM, R.layout.item_video_history);

        // Taps on the check view are routed to the child-click listener.
        addChildClickViewIds(R.id.item_checked);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER: //此类型是头
                Level0Item level0Item = (Level0Item) item;
                helper.setText(R.id.header, level0Item.title);
                break;
            case TYPE_ITEM: //此类型是正常的数据
                Level1Item commonItem = (Level1Item) item;

                // Course and lesson names are joined with no separator.
                helper.setText(R.id.course_name, commonItem.courseBean.courseName + commonItem.courseBean.lessonName);

                int watchTime = commonItem.courseBean.timeLength;
                // A stored length of 10000 or more is treated as milliseconds, divided by 1000 and
                // written back into the bean.
                if (watchTime >= 10 * 1000) {
                    //旧的数据，单位是毫秒
                    watchTime = watchTime / 1000;
                    commonItem.courseBean.timeLength = watchTime;
                }
                String timeStr = "";
                long count;
                String unit = "";
                // Integer division into one unit: 7300 seconds reads 2小时, 61 reads 1分钟 and 45
                // reads 45秒.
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
                // Uses only the part of createAt before the first space.
                helper.setText(R.id.watch_percent, commonItem.courseBean.createAt.split(" ")[0] + " " + timeStr);

                ImageView ivUserLogo = helper.getView(R.id.video_item_img);
                ImageUtil.loadRoundedImageCached(getContext(), ivUserLogo, commonItem.courseBean.coverImg, 0, 4, RoundedCornersTransformation.CornerType.ALL);

                // Visibility follows the adapter-wide flag, while the background follows the
                // bean's own isCheck.
                helper.getView(R.id.item_check_box).setVisibility(checkable ? View.VISIBLE : View.GONE);
                if (commonItem.courseBean.isCheck) {
                    helper.getView(R.id.item_checked).setBackgroundResource(R.drawable.bg_check_select_iv);
                } else {
                    helper.getView(R.id.item_checked).setBackgroundResource(R.drawable.bg_check_default_iv);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Full redraw because the flag affects every item row.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View vies, int position) {

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View vies, int position) {

    }
}
