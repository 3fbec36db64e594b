/*
 * Holds preview status for a course and lesson; time is an int while created_at and the ids stay
 * Strings.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class IsPreview {

    @SerializedName("status")
    public int status;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("uid")
    public String uid;
    @SerializedName("course_id")
    public String courseId;
    @SerializedName("time")
    public int time;
    @SerializedName("lesson_id")
    public String lessonId;
}
