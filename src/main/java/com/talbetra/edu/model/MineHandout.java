/*
 * Response holder with a code, a message and a list of entries, each naming a course id and a
 * count and shown as item type 0.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MineHandout {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean implements MultiItemEntity {

        public String name;
        public int course_id;
        public int count;


        @Override
        public int getItemType() {
            return 0;
        }
    }
}
