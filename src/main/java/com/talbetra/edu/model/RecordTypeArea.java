/*
 * Status reply with code, ok and error; data is an Object, parsed to whatever JSON type arrives.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class RecordTypeArea {
    @SerializedName("code")
    public int code;

    @SerializedName("ok")
    public boolean ok;

    @SerializedName("error")
    public String error;

    @SerializedName("data")
    public Object data;


}
