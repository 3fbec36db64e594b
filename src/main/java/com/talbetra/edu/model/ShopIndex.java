/*
 * One page of the shop's product list: code and msg, a page index and size, and pageInfo with the
 * total, this page's Product items and first- and last-page flags.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopIndex {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * pageSize appears both here and inside PageInfo; each is read from its own key.
         */
        @SerializedName("pageIndex")
        public int pageIndex;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("pageInfo")
        public PageInfo pageInfo;

        public static class PageInfo {
            @SerializedName("total")
            public int total;
            @SerializedName("size")
            public int size;
            @SerializedName("isFirstPage")
            public boolean isFirstPage;
            @SerializedName("pageNum")
            public int pageNum;
            @SerializedName("pageSize")
            public int pageSize;
            /**
             * Each entry is parsed with Product's own key mapping.
             */
            @SerializedName("list")
            public List<Product> list;
            @SerializedName("isLastPage")
            public boolean isLastPage;
        }
    }
}
