/*
 * Holds an evaluation payload: a teacher's info with categories, and a list of star levels each
 * carrying its brand tags. Gson binds the fields by @SerializedName, and this response uses a
 * "message" key where several other models here use "msg".
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Evaluate {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("teacher_info")
        public TeacherInfo teacherInfo;
        @SerializedName("star_list")
        public List<Star> starList;

        public static class TeacherInfo {

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("headurl")
            public String headurl;
            @SerializedName("category")
            public List<Category> category;

            /**
             * Its own Category class, separate from CourseIntro.Teacher.Category although both
             * hold an int id and a name.
             */
            public static class Category {

                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;
            }
        }

        public static class Star {

            @SerializedName("id")
            public int id;
            @SerializedName("score")
            public int score;
            @SerializedName("description")
            public String description;
            @SerializedName("brands")
            public List<Brands> brands;


            public static class Brands {

                @SerializedName("id")
                public int id;
                @SerializedName("star_id")
                public int starId;
                @SerializedName("name")
                public String name;
                /**
                 * Typed Object, so Gson stores null, a string, a map or a Double as it arrives.
                 */
                @SerializedName("deleted_at")
                public Object deletedAt;
                @SerializedName("created_at")
                public String createdAt;
                @SerializedName("updated_at")
                public String updatedAt;
                /**
                 * Unannotated, so it is false after parsing unless the JSON has an "isSelected"
                 * key; code can then set it per brand.
                 */
                public boolean isSelected;
            }
        }
    }
}
