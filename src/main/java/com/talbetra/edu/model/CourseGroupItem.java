/*
 * Expandable group node holding child nodes in subItems, with selection and purchase counts set by
 * callers; unlike ContentParentItem it is not Serializable.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseGroupItem extends BaseExpandNode {

    public List<BaseNode> subItems;
    public String name;
    public int selectedNum;
    public boolean isSelected;
    public int boughtNum;

    /**
     * subItems starts empty, so getChildNode returns a list unless the public field is reassigned.
     */
    public CourseGroupItem(String name) {
        this.name = name;
        subItems = new ArrayList<>();
    }

    public boolean hasChild() {
        return subItems != null && !subItems.isEmpty();
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return subItems;
    }

}
