/*
 * Token check response: numeric code, boolean data, error text and ok flag, each bound by
 * @SerializedName.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class CheckToken {

    /**
     * code : 2000
     * data : true
     * error :
     * ok : true
     */

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public boolean data;
    @SerializedName("error")
    public String error;
    @SerializedName("ok")
    public boolean ok;
}
