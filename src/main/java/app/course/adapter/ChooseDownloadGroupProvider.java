/*
 * Binds a chapter group row on the download-selection screen and handles its two taps: tapping the
 * row expands or collapses the group through the owning ChooseAdapter, and tapping the choose icon
 * selects or clears every selectable lesson under it. Selection is stored on the ContentParentItem
 * (isSelected, selectedNum) and on each child Lesson's isSelected. After a change the provider
 * asks the adapter to recompute the total size, redraw the affected rows and update the select-all
 * state.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.course.CourseChooseDownloadActivity;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载选择页 课程下载章分组项
 */
public class ChooseDownloadGroupProvider extends BaseNodeProvider {

    /**
     * Owning adapter; supplies the header count and receives expand/collapse, size recalculation,
     * row refresh and select-all calls.
     */
    private CourseChooseDownloadActivity.ChooseAdapter downloadCallback;

    public ChooseDownloadGroupProvider(CourseChooseDownloadActivity.ChooseAdapter callback) {
        downloadCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_choose_download_group;
    }

    @Override
    public int getItemViewType() {
        // The node adapter binds each node it maps to item type 1 with this provider.
        return 1;
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, @Nullable com.chad.library.adapter.base.entity.node.BaseNode entity) {
        final ContentParentItem item = (ContentParentItem) entity;
        if (item == null) {
            return;
        }

        //标题
        viewHolder.setText(R.id.title_tv, item.name);
        //展开
        viewHolder.setImageResource(R.id.arrow_iv, item.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close);

        // The divider shows only while the group is collapsed.
        viewHolder.setVisible(R.id.divider, !item.isExpanded());
        viewHolder.itemView.setOnClickListener((v) -> {
            // expand and collapse take a position in the data list, while the layout position also
            // counts header views; with one header, a group at layout position 4 is data position
            // 3.
            int pos = viewHolder.getLayoutPosition() - downloadCallback.getHeaderLayoutCount();
            if (item.isExpanded()) {
                downloadCallback.collapse(pos);
            } else {
                downloadCallback.expand(pos);
            }

        });

        ImageView chooseIv = viewHolder.getView(R.id.choose_iv);
        chooseIv.setVisibility(View.VISIBLE);
        // When every child is disabled, for example 3 of 3, the icon shows the disabled state
        // whatever isSelected holds.
        if (item.disableNum == item.getChildNode().size()) {
            chooseIv.setImageResource(R.drawable.ic_disable_choose);
        } else {
            chooseIv.setImageResource(item.isSelected ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        }
        chooseIv.setOnClickListener((view) -> {
            //全部不可选时不处理
            if (item.disableNum >= item.getChildNode().size()) {
                return;
            }

            //组选中
            item.isSelected = !item.isSelected;

            List<com.chad.library.adapter.base.entity.node.BaseNode> subItems = item.getChildNode();
            if (subItems != null && subItems.size() > 0) {
                //更新选中数量
                if (item.isSelected) {
                    // Only lessons that are not disabled count as selected: 5 lessons with 2
                    // disabled give selectedNum 3.
                    item.selectedNum = subItems.size() - item.disableNum;
                } else {
                    item.selectedNum = 0;
                }
                //更新子项选中
                for (com.chad.library.adapter.base.entity.node.BaseNode subItem : subItems) {
                    final Lesson lesson = (Lesson) subItem;
                    //不可选章节不处理
                    if (lesson != null && !lesson.isDisable){
                        lesson.isSelected = item.isSelected;
                    }
                }
                //通知选中变化
                downloadCallback.calculateTotalSize();

                int pos = viewHolder.getLayoutPosition();
                //展开分组，更新分组下子项
                if (item.isExpanded()) {
                    // When expanded, the lessons appear right after the group, so the range covers
                    // the group row plus all its children; when collapsed, only the group row is
                    // visible.
                    downloadCallback.notifyItemRangeChanged(pos, subItems.size() + 1);
                } else {
                    //更新当前分组
                    downloadCallback.notifyItemChanged(pos);
                }

                // A new selection may complete the whole list, so the adapter re-checks
                // select-all; clearing a group means not everything is selected, so the button is
                // switched off through the event bus.
                if (item.isSelected) {
                    //全选按钮更新
                    downloadCallback.refreshSelectAll();
                } else {
                    //取消全选按钮
                    EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                }
            }
        });
    }

    @Override
    public void onClick(@NotNull BaseViewHolder viewHolder, @NotNull View v, com.chad.library.adapter.base.entity.node.BaseNode entity, int position) {
    }
}
