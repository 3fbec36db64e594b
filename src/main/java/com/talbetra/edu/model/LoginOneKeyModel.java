/*
 * Response wrapper that maps the "LoginByMobileService" JSON key onto the loginOneKey field of its
 * data object.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class LoginOneKeyModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("LoginByMobileService")
        public Common loginOneKey;
    }
}
