/*
 * Renders a group header in a collapsible download tree and handles two taps: the row expands or
 * collapses its lessons, and the choose icon selects or clears every lesson in the group. The icon
 * shows the group's selection only when callback.isMng is true; otherwise it shows a fixed expand
 * icon and taps on it do nothing. A selection change updates the group's selectedNum and the
 * callback's running selectedNum and marks each child Lesson. It then redraws the header, plus its
 * children when expanded, and posts EventBus events for the all button and the selected total.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseDownloadUpdateAllBtnEvent;
import com.talbetra.edu.event.ChooseDownloadUpdateTotalEvent;
import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.activities.personal.CourseDownloadDetailActivity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChooseDownloadGroupAdapter extends BaseNodeProvider {

    /**
     * Shared adapter holding isMng and the running selectedNum across all groups.
     */
    private CourseDownloadDetailActivity.DownloadNodeAdapter callback;

    public ChooseDownloadGroupAdapter(CourseDownloadDetailActivity.DownloadNodeAdapter callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType() {
        // View type used by the node adapter to send group nodes to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_choose_download_group;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        ContentParentItem chooseParent = (ContentParentItem) data;
        if (chooseParent == null) {
            return;
        }
        helper.setText(R.id.title_tv, chooseParent.name);
        // The arrow follows the expansion state; the divider shows only when collapsed, so an
        // expanded header runs straight into its first child.
        helper.setImageResource(R.id.arrow_iv, chooseParent.isExpanded() ?
                R.drawable.ic_expand_open : R.drawable.ic_expand_close);
        helper.setVisible(R.id.divider, !chooseParent.isExpanded());
        // A tap anywhere on the row toggles expansion; the choose icon has its own listener below.
        helper.itemView.setOnClickListener(v -> toggleGroupExpand(helper, chooseParent, v));

        ImageView ivSelect = helper.getView(R.id.choose_iv);
        ivSelect.setVisibility(View.VISIBLE);
        if (!callback.isMng) {
            ivSelect.setImageResource(R.drawable.ic_expand);
        } else {
            ivSelect.setImageResource(chooseParent.isSelected ? R.drawable.ic_radio_s :
                    R.drawable.ic_radio_d);
        }
        // Registered in both modes; toggleGroupSelection ignores taps when isMng is false.
        ivSelect.setOnClickListener(v -> toggleGroupSelection(chooseParent, helper, v));
    }

    private void toggleGroupSelection(ContentParentItem chooseParent, BaseViewHolder helper, View v) {
        if (callback.isMng) {
            chooseParent.isSelected = !chooseParent.isSelected;
            List<BaseNode> oNodes = chooseParent.getChildNode();
            if (oNodes != null && oNodes.size() > 0) {
                // Removes this group's old count from the total before adding the new one: total 7
                // with group count 3 becomes 7 - 3 + 5 = 9 on selecting a 5-child group, and 7 - 3
                // = 4 on clearing it. The subtraction is skipped when the total is 0.
                if (callback.selectedNum != 0) {
                    callback.selectedNum = callback.selectedNum - chooseParent.selectedNum;
                }
                if (chooseParent.isSelected) {
                    // Selecting takes the full child count as the group's selectedNum.
                    chooseParent.selectedNum = oNodes.size();
                    callback.selectedNum += chooseParent.selectedNum;
                } else {
                    chooseParent.selectedNum = 0;
                }
                for (BaseNode oNode : oNodes) {
                    // Every child is cast to Lesson, so the group's children must all be lessons.
                    Lesson lesson = (Lesson) oNode;
                    if (lesson != null) {
                        lesson.isSelected = chooseParent.isSelected;
                    }
                }
                int index = helper.getLayoutPosition();
                if (chooseParent.isExpanded()) {
                    // When expanded, the header and the oNodes.size() rows right below it are
                    // redrawn; collapsed children have no rows, so only the header changes.
                    callback.notifyItemRangeChanged(index, oNodes.size() + 1);
                } else {
                    callback.notifyItemChanged(index);
                }

                if (chooseParent.isSelected) {
                    // A newly selected group may complete the whole list, so the callback rechecks
                    // it; clearing a group always turns the all button off.
                    callback.checkAllSelected();
                } else {
                    EventBus.getDefault().post(new ChooseDownloadUpdateAllBtnEvent(false));
                }
                // 刷新已选总数

                EventBus.getDefault().post(new ChooseDownloadUpdateTotalEvent(callback.selectedNum));
            }
        }
    }

    private void toggleGroupExpand(BaseViewHolder helper, ContentParentItem chooseParent, View v) {
        // expand and collapse take a data index, so header rows are subtracted from the binding
        // position.
        int index = helper.getBindingAdapterPosition() - callback.getHeaderLayoutCount();
        if (chooseParent.isExpanded()) {
            callback.collapse(index);
        } else {
            callback.expand(index);
        }
    }

}
