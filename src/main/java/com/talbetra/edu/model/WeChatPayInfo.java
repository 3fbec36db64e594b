/*
 * Payment parameters for a WeChat Pay request, with JSON keys fixed by SerializedName on seven
 * fields.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class WeChatPayInfo {

    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("packageValue")
    public String packageValue;
    @SerializedName("appId")
    public String appId;
    @SerializedName("sign")
    public String sign;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * message and status have no SerializedName, so by default they map to JSON keys with their
     * own field names.
     */
    public String message;
    public String status;
}
