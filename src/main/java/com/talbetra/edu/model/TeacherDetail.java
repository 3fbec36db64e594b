/*
 * Full teacher profile as Gson maps it: identity and contact fields, score and rank, the courses
 * taught with their pivot ids, brand counts and categories. Every field has an explicit JSON key
 * except heat, and keys whose shape the model leaves open are typed Object.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherDetail {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("headurl")
    public String headurl;
    @SerializedName("amount")
    public int amount;
    /**
     * score is a string, while rank and amount are ints.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("rank")
    public int rank;
    @SerializedName("phone")
    public String phone;
    @SerializedName("intr")
    public String intr;
    @SerializedName("role")
    public int role;
    @SerializedName("recom")
    public int recom;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * This and the other Object fields accept any JSON value; Gson yields a Double for a number, a
     * String, a map for an object, a list for an array, or null.
     */
    @SerializedName("sex")
    public Object sex;
    @SerializedName("unionid")
    public Object unionid;
    @SerializedName("openid")
    public Object openid;
    @SerializedName("deleted_at")
    public Object deletedAt;
    @SerializedName("created_by")
    public Object createdBy;
    @SerializedName("weight_amount")
    public Object weightAmount;
    @SerializedName("weight_score")
    public Object weightScore;
    @SerializedName("group")
    public Object group;
    @SerializedName("if_shelf")
    public int ifShelf;
    @SerializedName("campus_id")
    public int campusId;
    @SerializedName("courses")
    public List<Courses> courses;
    @SerializedName("brands")
    public List<Brands> brands;
    @SerializedName("category")
    public List<Category> category;

    public static class Courses {
        @SerializedName("course_id")
        public int courseId;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("buy_price")
        public float buyPrice;
        @SerializedName("open_time")
        public String openTime;
        @SerializedName("sale_count")
        public int saleCount;
        @SerializedName("class_hour")
        public int classHour;
        @SerializedName("pivot")
        public Pivot pivot;

        /**
         * Has no annotation, so it takes the key heat under default naming and stays 0 when
         * absent.
         */
        public long heat;

        /**
         * Join row linking the course to the teacher through teacher_id and course_id.
         */
        public static class Pivot {
            @SerializedName("teacher_id")
            public int teacherId;
            @SerializedName("course_id")
            public int courseId;
        }
    }

    /**
     * Brand entry with a count, a name and a star_id.
     */
    public static class Brands {
        @SerializedName("count")
        public int count;
        @SerializedName("name")
        public String name;
        @SerializedName("star_id")
        public int starId;
    }

    public static class Category {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
