/*
 * Question tag tied to a course as Gson reads it, plus a local selection flag.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QATagModel {
    @SerializedName("id")
    public String id;
    @SerializedName("course_id")
    public String courseId;
    @SerializedName("name")
    public String name;
    @SerializedName("course")
    public Course course;

    /**
     * Not annotated, so Gson reads an isSelected key if one is sent; otherwise it stays false.
     */
    public boolean isSelected; //是否被选中


    public static class Course {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
