/*
 * Envelope of msg and code around one item's details, with DataBean fields matched to JSON keys by
 * name.
 */
package com.talbetra.edu.model;

public class BookDetail {


    /**
     * msg : 请求成功
     * code : 0
     * data : {"sort":0,"id":"160c93f45ff449fbbad106a46b8c2aa1","shopName":"《春色在哪里》个性化学材","shopUrl":"Http://","isLimitBuy":0,"priceCash":51,"shopType":1,"shopNum":1,"createdAt":1553421856,"shopIntroduce":"haohaoxuexi,tianfanwangshang"}
     */

    public String msg;
    public int code;
    public DataBean data;

    public static class DataBean {
        /**
         * sort : 0
         * id : 160c93f45ff449fbbad106a46b8c2aa1
         * shopName : 《春色在哪里》个性化学材
         * shopUrl : Http://
         * isLimitBuy : 0
         * priceCash : 51.0
         * shopType : 1
         * shopNum : 1
         * createdAt : 1553421856
         * shopIntroduce : haohaoxuexi,tianfanwangshang
         */

        public int sort;
        /**
         * A String, because the sample id is hexadecimal text rather than a number.
         */
        public String id;
        public String shopName;
        public String shopUrl;
        public int isLimitBuy;
        /**
         * float, so the sample 51 reads as 51.0.
         */
        public float priceCash;
        public int shopType;
        public int shopNum;
        /**
         * The sample's createdAt, 1553421856, reads into this long unchanged.
         */
        public long createdAt;
        public String shopIntroduce;
    }
}
