package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseSetUpdateAllBtnEvent;
import com.talbetra.edu.model.CourseGroupItem;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;

import f.d.a.c.a.e0.b_2;

import java.util.List;

import m.a.a.c_2;
import m.c.a.d_2;
import m.c.a.e_2;

public class CourseGroupProvider extends b_2 {

    private LargeCourseSetDetailActivity.CourseAdapter listener;

    public CourseGroupProvider(LargeCourseSetDetailActivity.CourseAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int j() {
        return 1;
    }

    @Override
    public int k() {
        return R.layout.item_course_set_group;
    }

    @Override
    public void c(@d_2 BaseViewHolder helper, @e_2 f.d.a.c.a.a0.d.b_2 item) {
        CourseGroupItem group = (CourseGroupItem) item;
        if (group == null) {
            return;
        }
        helper.setText(R.id.title_tv, group.name);
        helper.setImageResource(R.id.arrow_iv,
                group.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close);
        helper.setVisible(R.id.divider, !group.isExpanded());
        helper.itemView.setOnClickListener(v -> onArrowClick(helper, group, v));
        final ImageView imageView = helper.getView(R.id.choose_iv);
        imageView.setVisibility(listener.editMode ? View.VISIBLE : View.GONE);
        imageView.setImageResource(group.isSelected ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        imageView.setOnClickListener(v -> onChooseClick(group, helper, v));
    }

    /**
     * Toggles the group and its unbought courses together; bought courses keep their state.
     */
    private void onChooseClick(CourseGroupItem group, BaseViewHolder helper, View v) {
        group.isSelected = !group.isSelected;
        List<f.d.a.c.a.a0.d.b_2> subItems = group.subItems;
        // With no sub items only the group flag flips and nothing else is refreshed.
        if (subItems == null || subItems.size() <= 0) {
            return;
        }
        if (group.isSelected) {
            // Counts only unbought courses, e.g. 5 courses with 2 bought gives 3 selected.
            group.selectedNum = subItems.size() - group.boughtNum;
        } else {
            group.selectedNum = 0;
        }
        for (f.d.a.c.a.a0.d.b_2 subItem : subItems) {
            NewCourse course = (NewCourse) subItem;
            if (course != null && course.isBuy == 0) {
                course.isSelected = group.isSelected;
            }
        }
        listener.updateTotalPrice();
        int pos = helper.getLayoutPosition();
        if (group.isExpanded()) {
            // When expanded, refreshes the group row plus all its children, e.g. 4 children gives
            // 5 rows.
            listener.B(pos, subItems.size() + 1);
        } else {
            listener.x(pos);
        }
        // Selecting may complete the set, so the select-all button is rechecked; deselecting
        // always clears it.
        if (group.isSelected) {
            listener.updateAllBtnState();
        } else {
            c_2.f().q(new CourseSetUpdateAllBtnEvent(false));
        }
    }

    private void onArrowClick(BaseViewHolder helper, CourseGroupItem group, View v) {
        // Subtracts the header count so expand and collapse get a data index, not a layout
        // position.
        int pos = helper.getLayoutPosition() - listener.Q0();
        if (group.isExpanded()) {
            listener.E2(pos);
        } else {
            listener.Q2(pos);
        }
    }
}
