/*
 * Top-tier expandable list entry, item type and level 0, whose sub-items are AreaParent entries,
 * making it the root of a three-tier list.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AreaSuper extends AbstractExpandableItem<AreaParent> implements MultiItemEntity {
    /**
     * Label for this group.
     */
    public String name;

    public AreaSuper(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
