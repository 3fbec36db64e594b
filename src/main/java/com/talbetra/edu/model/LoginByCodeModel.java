/*
 * Response wrapper whose data object carries the result stored under the "LoginBySmsCode" key.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class LoginByCodeModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("LoginBySmsCode")
        public Common loginByCode;
    }
}
