/*
 * Wraps either a header title or a FilterModel.Condition as one row for the section list adapter,
 * which calls isHeader() to tell the two kinds apart.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class FilterSection extends JSectionEntity {

    public boolean isHeader;

    public String header;

    public FilterModel.Condition t;

    public int group;

    public boolean isSelected;

    public FilterSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Leaves isHeader false, so rows built here count as items rather than headers.
     */
    public FilterSection(FilterModel.Condition t) {
        super();
        this.t = t;
    }


}
