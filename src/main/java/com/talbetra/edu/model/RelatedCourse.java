/*
 * Related product with its courses, its fields named after the snake_case JSON keys so that Gson's
 * default naming maps them. Each CourseBean also carries pivot ids, a cover image, a live house id
 * and teachers.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedCourse {
    public String id;
    public String shop_name;
    public String category_id;
    public String shop_url;
    /**
     * A double here, while CourseBean.buy_price is a float.
     */
    public double price_cash;
    public int price_integral;
    public int shop_price_type;
    public int shop_sales_volume;
    public String shop_introduce;
    public int if_shopping;
    public int if_recommend;
    public int if_test;
    public List<CourseBean> course;

    public static class CourseBean {
        /**
         * Binds the JSON key "0", which no Java name can spell, to an untyped Object.
         */
        @SerializedName("0")
        public Object zeroKeyValue;
        public int id;
        public int category_id;
        public String name;
        public int type;
        public String open_time;
        public int class_hour;
        public int sale_count;
        public float buy_price;
        public PivotBean pivot;
        public String cover_img;
        public int live_house_id;
        public List<TeachersBean> teachers;

        public static class PivotBean {
            public int course_id;
            public String product_id;
        }

        public static class TeachersBean {
            public String name;
            public String headurl;
        }
    }
}
