/*
 * Response wrapper whose data object holds the result stored under the "LoginOff" key.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class LoginOffModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("LoginOff")
        public Common loginOff;
    }
}
