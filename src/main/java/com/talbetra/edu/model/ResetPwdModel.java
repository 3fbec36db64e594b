package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class ResetPwdModel extends BaseModel {
    public Data data;

    public static class Data {
        @SerializedName("ResetPwd")
        public Common resetPwd;
    }
}
