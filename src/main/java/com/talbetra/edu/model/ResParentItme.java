/*
 * Expandable parent row for a node-tree adapter, with name and num labels over its child nodes.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ResParentItme extends BaseExpandNode {
    public List<BaseNode> subItems;

    public String name;
    public String num;

    public ResParentItme(String name, String num) {
        this.name = name;
        this.num = num;
    }

    /**
     * Returns the list itself, so a null list means there are no children.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return subItems;
    }

    /**
     * False both for a null list and for an empty one.
     */
    public boolean hasChild() {
        return subItems != null && !subItems.isEmpty();
    }
}
