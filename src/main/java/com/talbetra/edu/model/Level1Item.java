package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Data row of the multi-type history list, below a {@link Level0Item} header; its item type is
 * always 1.
 */
public class Level1Item implements MultiItemEntity {

    public Level1Item(NewHistoryList.DataBean.CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    /**
     * Public, so the history adapter reads the course straight from the row.
     */
    public NewHistoryList.DataBean.CourseBean courseBean;

    /**
     * The adapter chooses this row's layout by this type, so 1 must match the layout registered
     * for it.
     */
    @Override
    public int getItemType() {
        // Type 1 marks this as the level 1 row.
        return 1;
    }
}
