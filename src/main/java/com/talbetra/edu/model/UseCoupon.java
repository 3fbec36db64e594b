/*
 * Coupon response of code, messages and a data bean. Dates, face value and ids are kept as
 * strings, so callers parse them; only type is an int.
 */
package com.talbetra.edu.model;

public class UseCoupon {

    public int code;
    public DataBean data;
    public String desc;
    public String msg;

    public static class DataBean {

        public String createAt;
        public String endTime;
        public String faceValue;
        public String id;
        public String name;
        public String redeemType;
        public String rule;
        public String shopId;
        public String sourceShop;
        public String startTime;
        public int type;
    }
}
