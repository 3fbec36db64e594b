package com.talbetra.edu.model;

import java.util.List;

/**
 * Paged list of the user's coupons.
 */
public class CouponList {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int total;
        public List<ListBean> list;

        /**
         * One coupon. type 1 is tied to one goods item or course (shopId, shopName, shopType "1"
         * book or "2" course), type 2 is for offline courses and type 3 is general. endTime reads
         * "yyyy-MM-dd HH:mm:ss"; base64Url is a data URL holding the coupon's QR code image.
         */
        public static class ListBean {

            public String couponUserId;
            public String name;
            public int type;
            public int sourceType;
            /**
             * A String, so compare it with "1" or "2", not with numbers.
             */
            public String shopType;
            public String shopId;
            public String shopName;
            public float faceValue;
            /**
             * In this format, string order is the same as time order, so two end times compare as
             * text.
             */
            public String endTime;
            public String rule;
            /**
             * Holds the whole image as text, so the value can be long.
             */
            public String base64Url;
        }
    }
}
