/*
 * Paged order list response: code and msg wrap a DataBean whose pageInfo holds the pagination
 * counters and the current page's orders. Each order carries prices, post details and a list of
 * shops. Fields typed Object (wechatTime, payTime, voucher fields and others) take whatever JSON
 * value arrives, such as null or a string.
 */
package com.talbetra.edu.model;

import java.util.List;

public class OrderList {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public int pageIndex;
        public int pageSize;
        public PageInfoBean pageInfo;

        public static class PageInfoBean {

            public int total;
            public int pageNum;
            public int pageSize;
            public int size;
            public int startRow;
            public int endRow;
            public int pages;
            public int prePage;
            public int nextPage;
            public boolean isFirstPage;
            public boolean isLastPage;
            public boolean hasPreviousPage;
            public boolean hasNextPage;
            public int navigatePages;
            public int navigateFirstPage;
            public int navigateLastPage;
            public int firstPage;
            public int lastPage;
            /**
             * Typed as Integer, so Gson turns the page numbers into Integer values rather than the
             * Doubles an untyped list would get.
             */
            public List<Integer> navigatepageNums;
            public List<ListBean> list;

            public static class ListBean {

                public String orderId;
                public String postName;
                /**
                 * Object-typed: Gson maps a JSON string to String, a number to Double, an object
                 * to a map and null to null.
                 */
                public Object wechatTime;
                public float postMoney;
                public String orderStatus;
                public int orderType;
                public int userId;
                public float shopPrice;
                public float shopPayPricePost;
                public float shopPayPrice;
                public float shopDiscPrice;
                public Object shopIntegral;
                public Object payTime;
                public Object deliveryTime;
                public Object completeTime;
                public String postAddress;
                public String postStatus;
                public String recTel;
                public String darecName;
                public String createdAt;
                public List<ShopsBean> shops;

                /**
                 * Unlike OrderDetail.Data.Shop, this bean is not Parcelable and has no
                 * refund-selection fields.
                 */
                public static class ShopsBean {

                    public String id;
                    public String shopId;
                    public String shopType;
                    public int payNum;
                    public float shopPrice;
                    public String priceType;
                    public String shopName;
                    public String shopUrl;
                    public Object voucherMoney;
                    public Object voucherId;
                    public Object shopIntegral;
                    public Object idCodeId;
                    public Object voucherCode;
                    public String ifVoucher;
                    public int shopRatio;
                    public String ifDiscount;
                    public float discPrice;
                    public float payMoney;
                }
            }
        }
    }
}
