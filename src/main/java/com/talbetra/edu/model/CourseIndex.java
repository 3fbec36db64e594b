/*
 * Holds the parsed course home index: a featured live entry, a search key, banner images, blocks
 * of products and categories. Gson fills each public field from the JSON key in its
 * @SerializedName, or from the field's own name where no annotation is present, so renaming an
 * unannotated field changes the key it reads. Nested static classes mirror the JSON nesting: Live
 * holds a House with playback Lines, a Lesson and a Teachers list. Missing keys leave objects and
 * lists null and numbers zero, so readers must null-check before iterating.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseIndex {

    @SerializedName("live")
    public Live live;
    @SerializedName("search_key")
    public String searchKey;
    public List<Banner> bannerImg;
    @SerializedName("block")
    public List<Block> block;
    @SerializedName("category")
    public List<Category> category;

    public static class Live {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("cover_img")
        public String coverImg;
        @SerializedName("sale_count")
        public int saleCount;
        @SerializedName("buy_price")
        public float buyPrice;
        @SerializedName("house")
        public House house;
        @SerializedName("lesson")
        public Lesson lesson;
        @SerializedName("online_count")
        public int onlineCount;
        /**
         * Unannotated and a long, so it reads a JSON key "heat" and can hold values beyond int
         * range.
         */
        public long heat;
        @SerializedName("block_name")
        public String blockName;
        @SerializedName("live_house_id")
        public String liveHouseId;
        @SerializedName("teachers")
        public List<Teachers> teachers;

        public static class House {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("old_url")
            public String oldUrl;
            @SerializedName("play_url")
            public String playUrl;
            @SerializedName("channel_id")
            public String channelId;
            @SerializedName("avChatRoomId")
            public String avChatRoomId;
            @SerializedName("line")
            public List<Line> line;


            /**
             * Ids here are Strings, while CourseIntro.House.Line holds the same keys as ints; the
             * two classes do not convert into each other.
             */
            public static class Line {

                @SerializedName("id")
                public String id;
                @SerializedName("lesson_id")
                public String lessonId;
                @SerializedName("url")
                public String url;
                @SerializedName("type")
                public int type;
                @SerializedName("source")
                public int source;
                @SerializedName("course_id")
                public String courseId;

            }
        }

        public static class Lesson {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("teacher_id")
            public String teacherId;
            @SerializedName("open_time")
            public String openTime;
            @SerializedName("duration")
            public String duration;
            @SerializedName("is_free")
            public int isFree;
            @SerializedName("live_status")
            public String liveStatus;
            @SerializedName("review_src")
            public String reviewSrc;
            @SerializedName("user_read")
            public int userRead;
            @SerializedName("notice_remark")
            public String noticeRemark;
            /**
             * Typed Object, so Gson keeps whatever shape arrives: a map, a list, a string, a
             * Double for numbers, or null.
             */
            @SerializedName("wonderful")
            public Object wonderful;

        }

        public static class Teachers {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("headurl")
            public String headurl;
            /**
             * An int, unlike Lesson.teacherId above which is a String, so a non-numeric value
             * under this key fails the parse.
             */
            @SerializedName("teacher_id")
            public int teacherId;

        }
    }

    /**
     * None of these fields is annotated, so each reads the JSON key spelled like the field,
     * including the lowercase "livestatus".
     */
    public static class Banner {

        public String id;
        public String url;
        public String type;
        public String livestatus;
        public String channelId;
    }

    public static class Block {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("is_show")
        public int isShow;
        @SerializedName("sort")
        public int sort;
        @SerializedName("product")
        public List<Product> product;


    }
}
