/*
 * Response with code, msg, desc and a list of DataBean entries.
 */
package com.talbetra.edu.model;

import com.google.gson.Gson;

import java.util.List;

public class GiveBooksModel {

    public int code;
    public String msg;
    public String desc;
    public List<DataBean> data;

    /**
     * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException, and a null or
     * empty string returns null.
     */
    public static GiveBooksModel objectFromData(String str) {

        return new Gson().fromJson(str, GiveBooksModel.class);
    }

    public static class DataBean {

        public String shopName;
        public float priceCash;
        public String id;

    }
}
