/*
 * Chat list entry; getItemType lets the multi-type adapter pick a layout.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatModel implements MultiItemEntity {
    public static final int MSG = 2;
    public static final int FLOWER = 1;

    public String msg;
    public long timestamp;
    public User user;
    /**
     * Starts at 0, which matches neither constant, until setItemType is called.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
