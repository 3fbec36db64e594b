/*
 * Extends BaseModel with a Data holder whose one field reads the capitalized JSON key "LoginOut".
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class ExitModel extends BaseModel {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("LoginOut")
        public Common loginOut;

    }
}
