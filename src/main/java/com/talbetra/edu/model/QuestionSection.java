/*
 * Row of a sectioned list built on JSectionEntity: either a header row with a title, or a body row
 * holding SheetModel answer-sheet records.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

public class QuestionSection extends JSectionEntity {

    public boolean isHeader;
    public String header;
    public List<SheetModel.Sheet.Section.Record> data;
    public boolean isSelected;
    public int group;

    /**
     * Header-row constructor; data stays null.
     */
    public QuestionSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Body-row constructor; isHeader stays false and header stays null.
     */
    public QuestionSection(List<SheetModel.Sheet.Section.Record> records) {
        this.data = records;
    }
}
