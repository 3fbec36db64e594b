/*
 * Expandable tree node: getChildNode hands the tree adapter the subItems list, while name, counts
 * and ids are set by callers.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ContentParentItem extends BaseExpandNode implements Serializable{

    public List<BaseNode> subItems;
    public String name;
    public int selectedNum;
    public int disableNum;
    public boolean isSelected;
    public long courseId;
    public long id;

    /**
     * The argument becomes name, and subItems starts empty, so getChildNode returns a list until
     * someone reassigns the public field.
     */
    public ContentParentItem(String courseType) {
        name = courseType;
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


    /**
     * Returns 0 when subItems is null, otherwise its size.
     */
    public int getChildCount() {
        return subItems == null || subItems.size() == 0 ? 0 : subItems.size();
    }
}
