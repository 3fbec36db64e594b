/*
 * Mirrors a response envelope of msg and code around a list of refund records, each a DataBean
 * whose public fields match the JSON keys by name.
 */
package com.talbetra.edu.model;

import java.util.List;

public  class AfterSaleService {


    /**
     * msg : 请求成功
     * code : 0
     */

    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * orderInfoId :
         * createdAt : 1554225686
         * orderId : 121312312
         * id :
         * shopName : 第一沽
         * refundType : 1
         * reasonId : 1
         * reasonDes : 不要啦
         * priceCash : 100.0
         * refundNum : 1
         * refundMoney : 100.0
         * refundStatus : 1
         */

        public String orderInfoId;
        public long createdAt;
        public String orderId;
        public String id;
        public String shopName;
        /**
         * shopUrl and userId are absent from the sample record, so they keep their default values
         * when the payload leaves them out.
         */
        public String shopUrl;
        public int userId;
        public int refundType;
        public int reasonId;
        public String reasonDes;
        /**
         * Both money fields are double, so the sample 100.0 keeps its decimal part.
         */
        public double priceCash;
        public int refundNum;
        public double refundMoney;
        public int refundStatus;
    }
}
