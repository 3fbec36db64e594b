/*
 * Response wrapper whose data object holds the result read from the JSON key "LoginByAccount".
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class LoginByPhoneModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("LoginByAccount")
        public Common loginByAccount;
    }
}
