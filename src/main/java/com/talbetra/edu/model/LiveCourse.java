/*
 * Gson-bound shape of one live course entry: top-level course fields plus nested objects for its
 * broadcast room (House), its current lesson (Lesson) and its teachers. Each annotated field takes
 * the JSON key named in its annotation, so renaming a Java field does not change which key it
 * reads. Numeric keys such as online_count and sale_count land in int fields, while ids and times
 * stay as strings.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveCourse {
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("house")
    public House house;
    @SerializedName("id")
    public String id;
    @SerializedName("lesson")
    public Lesson lesson;
    @SerializedName("live_house_id")
    public int liveHouseId;
    @SerializedName("name")
    public String name;
    @SerializedName("online_count")
    public int onlineCount;
    @SerializedName("open_time")
    public String openTime;
    @SerializedName("sale_count")
    public int saleCount;
    @SerializedName("type")
    public String type;
    /**
     * Carries no SerializedName, so Gson matches it against a JSON key spelled exactly like the
     * field name, and it is a long rather than an int.
     */
    public long heat;//热度信息
    @SerializedName("teachers")
    public List<Teacher> teachers;

    public static class House {
        @SerializedName("id")
        public String id;
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("name")
        public String name;
        @SerializedName("play_url")
        public String playUrl;
        @SerializedName("old_url")
        public String oldUrl;
        @SerializedName("avChatRoomId")
        public String avChatRoomId;
        /**
         * Declared with a wildcard element type, so Gson fills it with generic values (maps,
         * lists, strings, Doubles) rather than a typed class.
         */
        @SerializedName("line")
        public List<?> line;
    }

    public static class Teacher {
        @SerializedName("headurl")
        public String headurl;
        @SerializedName("name")
        public String name;
    }

    public static class Lesson {
        @SerializedName("duration")
        public String duration;
        @SerializedName("id")
        public String id;
        @SerializedName("live_status")
        public String liveStatus;
        @SerializedName("notice_remark")
        public String noticeRemark;
        @SerializedName("review_src")
        public String reviewSrc;
        @SerializedName("name")
        public String name;
        @SerializedName("is_free")
        public int isFree;
        @SerializedName("open_time")
        public String openTime;
        @SerializedName("user_read")
        public int userRead;
    }
}
