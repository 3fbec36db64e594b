/*
 * Response holder whose list groups are item type 1, each with a count and nested HandoutBean
 * entries of item type 2 that carry a name, url, lesson and course ids, a type and a creation
 * time.
 */
package com.talbetra.edu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MineHandoutDetail {

    public String code;
    public String msg;
    public List<ListBean> list;

    public static class ListBean implements MultiItemEntity{

        public String name;
        /**
         * Kept apart from the handout list; nothing here derives it from the list size.
         */
        public int handoutCount;
        public List<HandoutBean> handout;


        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Child entries of a group; type 2 lets a multi-type list lay them out apart from their
         * type 1 group.
         */
        public static class HandoutBean implements MultiItemEntity {

            public String name;
            public String url;
            public int lesson_id;
            public int course_id;
            public int handout_type;
            public String created_at;

            @Override
            public int getItemType() {
                return 2;
            }
        }
    }
}
