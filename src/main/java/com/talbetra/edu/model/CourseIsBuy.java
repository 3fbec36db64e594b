/*
 * Wraps a response with code, msg and a Data object whose three ints Gson reads by their camelCase
 * keys; a missing data key leaves data null.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class CourseIsBuy {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("ifCollect")
        public int ifCollect;
        @SerializedName("ifHave")
        public int ifHave;
        @SerializedName("growthValue")
        public int growthValue;
    }
}
