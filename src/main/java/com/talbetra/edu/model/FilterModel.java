/*
 * One titled filter group whose list holds selectable conditions; every condition value, including
 * buy_price and course_type, is read as a String.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterModel {

    @SerializedName("title")
    public String title;
    @SerializedName("list")
    public List<Condition> list;

    public static class Condition {

        @SerializedName("name")
        public String name;
        /**
         * A String, so Gson also accepts a numeric id here and keeps its text.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("course_type")
        public String courseType;
        @SerializedName("buy_price")
        public String buyPrice;
    }
}
