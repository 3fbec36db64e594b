/*
 * Postage quote response: code, msg and a Data block with cost, carrier name and weight, each
 * bound by @SerializedName.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class CalPostageModel{

    /**
     * code : 0
     * data : {"money":7,"postName":"圆通物流","weight":7}
     * msg : 请求成功
     */

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;

    public static class Data {
        /**
         * money : 7.0
         * postName : 圆通物流
         * weight : 7.0
         */

        @SerializedName("money")
        public float money;
        @SerializedName("postName")
        public String postName;
        @SerializedName("weight")
        public float weight;
    }
}
