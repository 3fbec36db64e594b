/*
 * Holds a code, a message and a list of id and name tags bound by @SerializedName.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedbackModel {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Tag> data;
    /**
     * Unannotated, so it reads a JSON key "err" only if one is present.
     */
    public String err;

    public static class Tag {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
