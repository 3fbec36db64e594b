/*
 * Details of one refund request: ids, refund type and reason, amounts, status, return shipping and
 * recipient fields, and the product's name and image.
 */
package com.talbetra.edu.model;

public class RefundDetailModel {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String orderInfoId;
        public String orderId;
        public int userId;
        public int refundType;
        public int reasonId;
        public String reasonDes;
        /**
         * Money values arrive as strings, not numbers.
         */
        public String priceCash;
        public String refundMoney;
        public int refundNum;
        public int refundStatus;
        public String imageUrl;
        public String mailNum;
        public String refundDes;
        public String approvalReason;
        public String checkReason;
        public String postAddress;
        public String recName;
        public String recTel;
        /**
         * A long here, unlike the string createdAt in RefundReason.
         */
        public long createdAt;
        public String postNum;
        public String postLogId;
        public String shopName;
        public String shopUrl;
    }
}
