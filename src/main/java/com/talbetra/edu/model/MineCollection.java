/*
 * Paged list of collection entries. Each entry keeps snake_case field names, so Gson maps them
 * straight from the matching JSON keys, apart from liveStatus, which is renamed by annotation.
 * Entries nest a room object and a teacher list.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineCollection {

    public int pageNum;
    /**
     * pageSize is a String while the other paging counters are int; Gson still fills it when the
     * JSON sends a number.
     */
    public String pageSize;
    public int pages;
    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public String name;
        public int type;
        public int heat;
        public String open_time;
        public int live_house_id;
        public int class_hour;
        public String cover_img;
        public int online_count;
        public float buy_price;
        public String id;
        /**
         * The only annotated field in the entry: it binds the JSON key "live_status" to a
         * camel-case name.
         */
        @SerializedName("live_status")
        public int liveStatus;
        public int sale_count;
        public HouseBean house;
        public List<TeachersBean> teachers;


        public static class HouseBean {

            /**
             * Here the room id is an int, while the entry's own id is a String.
             */
            public int id;
            public String channel_id;
            public String name;
            public String play_url;
            public String old_url;
            public String avChatRoomId;
        }

        public static class TeachersBean {
            public String name;
            public String headurl;
        }
    }
}
