/*
 * Holds one course's detail payload: pricing and sales counts, purchase and collect state, a
 * current Lesson, a live House with its playback Lines, teachers with their categories, growth
 * values and feature switches. Gson populates the fields by their @SerializedName keys, and by
 * field name for the unannotated areaName. The only behaviour is Line.compareTo, which lets a list
 * of lines be sorted by type. Nested types share simple names with CourseIndex's nested types but
 * are separate classes, so values cannot be passed between the two.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseIntro {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("share_img")
    public String shareImg;
    @SerializedName("sale_count")
    public int saleCount;
    @SerializedName("buy_price")
    public float buyPrice;
    @SerializedName("open_time")
    public String openTime;
    @SerializedName("class_hour")
    public int classHour;
    @SerializedName("score")
    public String score;
    @SerializedName("collect_status")
    public int collectStatus;
    @SerializedName("buy_status")
    public int buyStatus;
    @SerializedName("live_house_id")
    public String liveHouseId;
    @SerializedName("star")
    public int star;
    @SerializedName("type")
    public int type;
    @SerializedName("lesson")
    public Lesson lesson;
    @SerializedName("slogan")
    public String slogan;
    @SerializedName("amount")
    public int amount;
    @SerializedName("house")
    public House house;
    @SerializedName("has_handout")
    public int hasHandout;
    @SerializedName("if_uptask")
    public int ifUptask;
    @SerializedName("course_type")
    public List<CourseType> courseType;
    @SerializedName("teachers")
    public List<Teacher> teachers;
    /**
     * Declared List<?>, so Gson builds the elements as generic maps, lists, strings or Doubles;
     * callers must cast or reparse them.
     */
    @SerializedName("shopOrderGroup")
    public List<?> shopOrderGroup;

    @SerializedName("growth_value_type")
    public List<GrowthValueType> growthValueType;

    @SerializedName("feature_switch")
    public List<FeatureSwitch> featureSwitch;
    /**
     * Unannotated, so it reads a JSON key literally named "areaName".
     */
    public String areaName;

    @SerializedName("wx_person_src")
    public String wxPersonSrc;
    @SerializedName("wx_person_phone")
    public String wxPersonPhone;

    public static class CourseType {
        @SerializedName("type")
        public int type;
        @SerializedName("course_id")
        public int courseId;
    }

    public static class GrowthValueType {
        @SerializedName("name")
        public String name;
        @SerializedName("src")
        public String src;
        @SerializedName("value")
        public int value;
    }

    public static class FeatureSwitch {

        @SerializedName("id")
        public String id;
        @SerializedName("course_id")
        public String courseId;
        @SerializedName("sum")
        public String sum;
        @SerializedName("activity_rule")
        public String activityRule;
        /**
         * Named switchX because switch is a Java keyword; the annotation still binds it to the
         * JSON key "switch".
         */
        @SerializedName("switch")
        public int switchX;
        @SerializedName("switch_price")
        public String switchPrice;
        @SerializedName("type")
        public int type;

    }

    public static class House {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("old_url")
        public String oldUrl;
        @SerializedName("play_url")
        public String playUrl;
        @SerializedName("avChatRoomId")
        public String avChatRoomId;

        @SerializedName("line")
        public List<Line> line;

        public static class Line implements Comparable<Line> {
            /**
             * Gson accepts a JSON number or a numeric string for these int fields; any other value
             * makes the whole CourseIntro parse fail.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("lesson_id")
            public int lessonId;
            @SerializedName("url")
            public String url;
            @SerializedName("type")
            public int type;
            @SerializedName("source")
            public int source;
            @SerializedName("course_id")
            public int courseId;

            /**
             * Orders lines by ascending type only: for types 2 and 1, Integer.compare(2, 1)
             * returns 1, so after sorting the type 1 line comes first. Lines with equal type
             * compare as 0 and keep their list order under a stable sort such as Collections.sort.
             * Integer.compare avoids the overflow that subtracting extreme values could hit.
             */
            @Override
            public int compareTo(Line o) {
                return Integer.compare(type, o.type);
            }
        }
    }

    public static class Lesson {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("open_time")
        public String openTime;
        @SerializedName("duration")
        public String duration;
        /**
         * An int beside the String duration; both come straight from the response with no
         * conversion between them.
         */
        @SerializedName("time_length")
        public int timeLength;
        @SerializedName("is_free")
        public int isFree;
        @SerializedName("live_status")
        public String liveStatus;
        @SerializedName("review_src")
        public String reviewSrc;
        @SerializedName("review_src_hd")
        public String reviewSrcHd;
        @SerializedName("review_src_flu")
        public String reviewSrcFlu;
        @SerializedName("user_read")
        public int userRead;
        @SerializedName("notice_remark")
        public String noticeRemark;
    }

    public static class Teacher {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("intr")
        public String intr;
        @SerializedName("headurl")
        public String headurl;
        @SerializedName("category")
        public List<Category> category;

        /**
         * A Category nested inside Teacher with an int id, separate from any top-level Category
         * class.
         */
        public static class Category {

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
        }
    }
}
