/*
 * Holds a qaLikeCount beside the usual code and msg, bound by @SerializedName.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("qaLikeCount")
    public int qaLikeCount;
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;


}
