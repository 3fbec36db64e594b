/*
 * Phone-binding response: BaseModel errors plus a Common result read from the OauthBindMobile key.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class BindPhoneModel extends BaseModel {

    public Data data;

    public static class Data {
        @SerializedName("OauthBindMobile")
        public Common bindMobile;

    }
}
