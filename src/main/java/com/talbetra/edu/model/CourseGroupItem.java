package com.talbetra.edu.model;

import f.d.a.c.a.a0.d.BaseExpandNode;
import f.d.a.c.a.a0.d.BaseNode;

import java.util.ArrayList;
import java.util.List;

import m.c.a.Nullable;

public class CourseGroupItem extends BaseExpandNode {

    public List<BaseNode> subItems;
    public String name;
    public int selectedNum;
    public boolean isSelected;
    public int boughtNum;

    /**
     * subItems always starts as an empty list.
     */
    public CourseGroupItem(String name) {
        this.name = name;
        subItems = new ArrayList<>();
    }

    public boolean hasChild() {
        // False when subItems is null or empty.
        return subItems != null && !subItems.isEmpty();
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns the live list, not a copy.
        return subItems;
    }

}
