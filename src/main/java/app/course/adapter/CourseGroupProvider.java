/*
 * Renders a collapsible group row in a course-set list and handles its two taps: tapping the row
 * expands or collapses the group through the owning adapter, and tapping the radio icon selects or
 * clears the group and its unbought courses. The provider shares state with the adapter passed to
 * its constructor. It reads the adapter's editMode flag, asks it to recompute the total price and
 * the all-select button, and tells it which rows to redraw. Selection flags and counts are stored
 * on the group and course model objects, so the adapter's next bind reflects each change.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseSetUpdateAllBtnEvent;
import com.talbetra.edu.model.CourseGroupItem;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseGroupProvider extends BaseNodeProvider {

    /**
     * The owning adapter supplies editMode, the header count, expand/collapse and row-refresh
     * calls, so it must be set before any row is bound.
     */
    private LargeCourseSetDetailActivity.CourseAdapter listener;

    public CourseGroupProvider(LargeCourseSetDetailActivity.CourseAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        // The node adapter uses type 1 to send group nodes to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_set_group;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable com.chad.library.adapter.base.entity.node.BaseNode item) {
        CourseGroupItem group = (CourseGroupItem) item;
        if (group == null) {
            return;
        }
        helper.setText(R.id.title_tv, group.name);
        helper.setImageResource(R.id.arrow_iv,
                group.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close);
        // The divider is shown only while the group is collapsed.
        helper.setVisible(R.id.divider, !group.isExpanded());
        helper.itemView.setOnClickListener(v -> onArrowClick(helper, group, v));
        final ImageView imageView = helper.getView(R.id.choose_iv);
        // The radio icon only appears in edit mode, but its click listener is attached in both
        // modes.
        imageView.setVisibility(listener.editMode ? View.VISIBLE : View.GONE);
        imageView.setImageResource(group.isSelected ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        imageView.setOnClickListener(v -> onChooseClick(group, helper, v));
    }

    private void onChooseClick(CourseGroupItem group, BaseViewHolder helper, View v) {
        group.isSelected = !group.isSelected;
        List<com.chad.library.adapter.base.entity.node.BaseNode> subItems = group.subItems;
        // With no child courses only the group flag changes; counts, children and views are left
        // as they were.
        if (subItems == null || subItems.size() <= 0) {
            return;
        }
        if (group.isSelected) {
            // Bought courses are not counted: 5 courses with 2 bought gives selectedNum 3.
            group.selectedNum = subItems.size() - group.boughtNum;
        } else {
            group.selectedNum = 0;
        }
        for (com.chad.library.adapter.base.entity.node.BaseNode subItem : subItems) {
            NewCourse course = (NewCourse) subItem;
            // A course with isBuy other than 0 keeps its own selection flag whatever the group's
            // state.
            if (course != null && course.isBuy == 0) {
                course.isSelected = group.isSelected;
            }
        }
        listener.updateTotalPrice();
        int pos = helper.getLayoutPosition();
        if (group.isExpanded()) {
            // When expanded, the group row is followed directly by its children, so 1 +
            // subItems.size() rows starting at pos are redrawn; when collapsed, only the group row
            // is visible.
            listener.notifyItemRangeChanged(pos, subItems.size() + 1);
        } else {
            listener.notifyItemChanged(pos);
        }
        // Selecting lets the adapter work out the all-select button from the full list; clearing a
        // group posts an event that sets the button off.
        if (group.isSelected) {
            listener.updateAllBtnState();
        } else {
            EventBus.getDefault().post(new CourseSetUpdateAllBtnEvent(false));
        }
    }

    private void onArrowClick(BaseViewHolder helper, CourseGroupItem group, View v) {
        // expand and collapse take a position that does not count header rows, so the header count
        // is subtracted from the layout position.
        int pos = helper.getLayoutPosition() - listener.getHeaderLayoutCount();
        if (group.isExpanded()) {
            listener.collapse(pos);
        } else {
            listener.expand(pos);
        }
    }
}
