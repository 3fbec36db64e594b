package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

/**
 * 二级栏目
 */

public class Category {
    /**
     * id : 5eb05dd59ec09171a0119330
     * uid : 583643
     * isEditor : 2
     * isDisplay : 1
     * categoryId : 1
     * categoryName : language
     * sort : 0
     * name : 语文
     */
    public String id;
    /**
     * uid is an int while id is a String; the sample id is a hex string.
     */
    public int uid;
    public int isEditor;
    public int isDisplay;
    public int categoryId;
    public String categoryName;
    public int sort;
    public String name;// 分类名
    /**
     * Only this field has a renamed JSON key, website_img.
     */
    @SerializedName("website_img")
    public String websiteImg;
    public String img;
}
