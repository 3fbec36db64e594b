/*
 * Response envelope like CheckToken, but data is Object and null in the sample, so its runtime
 * type follows the JSON.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class CodeModel {


    /**
     * code : 2000
     * data : null
     * error :
     * ok : true
     */

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Object data;
    @SerializedName("error")
    public String error;
    @SerializedName("ok")
    public boolean ok;
}
