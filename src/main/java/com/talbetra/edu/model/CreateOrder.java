/*
 * Carries code, msg and data, where data is a plain String rather than an object.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

/**
 * des: 作为创建订单的解析
 */
public class CreateOrder {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;
}
