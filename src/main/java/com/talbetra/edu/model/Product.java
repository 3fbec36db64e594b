/*
 * Holds one shop product as Gson reads it from JSON, mixing course data such as class hours and
 * teachers with book-shop data such as stock and sales. Fields without @SerializedName take their
 * JSON key from the Java field name under Gson's default naming.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product{
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public String type;
    @SerializedName("live_status")
    public int liveStatus;
    @SerializedName("open_time")
    public String openTime;
    @SerializedName("teachers")
    public List<Teacher> teachers;
    @SerializedName("class_hour")
    public int classHour;
    @SerializedName("price_original")
    public float priceOriginal;
    @SerializedName("buy_price")
    public float buyPrice;
    @SerializedName("lesson")
    public LiveCourse.Lesson lesson;
    @SerializedName("house")
    public LiveCourse.House house;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("sale_count")
    public int saleCount;
    public long heat;
    public String shopUrl;
    public String bookIntroduce;
    public int shopNum; //库存
    @SerializedName("shopName")
    public String shopName;
    /**
     * Separate from shopTypeBook below: this reads the snake_case key shop_type and that one the
     * camelCase key shopType, so both keys can arrive in one object.
     */
    @SerializedName("shop_type")
    public int shopType; //商品类型
    public int shopSalesVolume;//图书销量
    public int shopPriceType;
    public float priceCash;
    @SerializedName("shopType")
    public int shopTypeBook;
    public String shopIntroduce; //图书详情
    @SerializedName("ifRecommend")
    public int ifRecommend;
    @SerializedName("ifShopping")
    public int ifShopping;
    public int falseNum;


    /**
     * Teacher as listed inside a product, with a name and an avatar URL under the key headurl.
     */
    public static class Teacher {
        @SerializedName("name")
        public String name;
        @SerializedName("headurl")
        public String headurl;
    }
}
