/*
 * A titled row whose getItemType always returns 0; the constructor stores its time argument as
 * title.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item implements MultiItemEntity {

    public Level0Item(String time) {
        this.title = time;
    }

    public String title;


    @Override
    public int getItemType() {
        return 0;
    }
}
