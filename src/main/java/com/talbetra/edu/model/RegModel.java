/*
 * Registration reply on top of BaseModel; the Reg key holds a shared Common result.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class RegModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("Reg")
        public Common reg;
    }
}
