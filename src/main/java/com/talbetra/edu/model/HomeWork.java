/*
 * Holds one homework record with a code and lesson details bound by @SerializedName. Implementing
 * Serializable lets it pass through Java serialization, which works because every field is an int
 * or a String.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeWork implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("id")
    public String id;
    @SerializedName("lesson_id")
    public String lessonId;
    @SerializedName("lesson_name")
    public String lessonName;
    @SerializedName("content")
    public String content;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
}
