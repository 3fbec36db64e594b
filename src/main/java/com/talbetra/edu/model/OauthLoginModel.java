/*
 * Response wrapper binding the "LoginByOauth" JSON key to the loginByOauth field of its data
 * object.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class OauthLoginModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("LoginByOauth")
        public Common loginByOauth;
    }
}
