/*
 * Middle-tier expandable list entry, item type 1, whose sub-items are AreaCityItem entries and
 * which itself sits under AreaSuper.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AreaParent extends AbstractExpandableItem<AreaCityItem> implements MultiItemEntity {

    public String name;

    public AreaParent(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 1 places it one step below AreaSuper's level 0.
        return 1;
    }
}
