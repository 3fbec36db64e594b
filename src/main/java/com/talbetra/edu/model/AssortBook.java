/*
 * Describes a course together with its list of purchasable Book items. Gson binds each field to
 * the snake_case key named in @SerializedName, and both classes are Serializable, so a whole
 * course can travel with Java serialization.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssortBook implements Serializable{
    /**
     * id : 1
     * name : 初中语文
     * course_short_name : PK10
     * type : 2
     * buy_type : 0
     * buy_price : 0
     * open_time : null
     * class_hour : 9
     * score : 0.00
     * sort : 11
     * status : 0
     * book_status : 0
     * created_at : 1489470771
     */

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("course_short_name")
    public String courseShortName;
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("type")
    public int type;
    @SerializedName("buy_type")
    public int buyType;
    @SerializedName("buy_price")
    public float buyPrice;
    /**
     * Object because the sample value is null; Gson fills it with whatever JSON type arrives.
     */
    @SerializedName("open_time")
    public Object openTime;
    @SerializedName("class_hour")
    public int classHour;
    /**
     * Kept as a String, so a value like the sample 0.00 keeps its two decimals as sent.
     */
    @SerializedName("score")
    public String score;
    @SerializedName("sort")
    public int sort;
    @SerializedName("status")
    public int status;
    @SerializedName("book_status")
    public int bookStatus;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("book")
    public List<Book> book;

    public static class Book implements Serializable{
        /**
         * id : 5
         * shop_name : 《2016-2017第一学期同步学案》
         * short_name :
         * shop_num : 1
         * price_cash : 2
         * shop_type : 1
         * created_at : 2016-11-08 11:45:05
         * type : 0
         */

        public String id;
        @SerializedName("shop_url")
        public String shopUrl;
        @SerializedName("shop_name")
        public String shopName;
        @SerializedName("short_name")
        public String shortName;
        @SerializedName("shop_num")
        public int shopNum;
        @SerializedName("price_cash")
        public float priceCash;
        @SerializedName("shop_type")
        public int shopType;
        @SerializedName("created_at")
        public String createdAt;
        public int type;

        /**
         * Not in the sample payload, so it stays false after parsing unless the JSON carries an
         * isSelected key.
         */
        public boolean isSelected;
    }
}
