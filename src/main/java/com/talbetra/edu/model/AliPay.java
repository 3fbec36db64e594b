/*
 * Maps a payment gateway response: msg, code and a nested Data block. Each field is bound to its
 * JSON key through @SerializedName, so renaming a Java field does not change which key it reads.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class AliPay {


    /**
     * msg : 支付宝网关返回：60
     * code : 500
     * data : {"tradeNo":null,"outTradeNo":null,"params":null,"body":null,"merchantOrderNo":null,"subCode":null,"subMsg":null,"code":null,"msg":null,"totalAmount":null,"errorCode":null,"sellerId":null,"success":true}
     */

    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;

    /**
     * Most fields are typed Object because the sample has them null. Gson fills an Object field
     * with whatever JSON type arrives, such as a String, Double, map or list, so readers must
     * check the type before casting.
     */
    public static class Data {
        /**
         * tradeNo : null
         * outTradeNo : null
         * params : null
         * body : null
         * merchantOrderNo : null
         * subCode : null
         * subMsg : null
         * code : null
         * msg : null
         * totalAmount : null
         * errorCode : null
         * sellerId : null
         * success : true
         */

        @SerializedName("tradeNo")
        public Object tradeNo;
        @SerializedName("outTradeNo")
        public Object outTradeNo;
        @SerializedName("params")
        public Object params;
        @SerializedName("body")
        public String body;
        @SerializedName("merchantOrderNo")
        public Object merchantOrderNo;
        @SerializedName("subCode")
        public Object subCode;
        @SerializedName("subMsg")
        public Object subMsg;
        /**
         * This inner code is Object, unlike the outer int code, so the two can hold different
         * types.
         */
        @SerializedName("code")
        public Object code;
        @SerializedName("msg")
        public Object msg;
        @SerializedName("totalAmount")
        public Object totalAmount;
        @SerializedName("errorCode")
        public Object errorCode;
        @SerializedName("sellerId")
        public Object sellerId;
        @SerializedName("success")
        public boolean success;
    }
}
