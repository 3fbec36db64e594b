/*
 * Holds one course_json row for CourseApiModelDao: a numeric course id and four free-text values.
 * The DAO reads and writes the fields through the getters and setters. The five-argument
 * constructor takes its values in column order, so that order must not change, and the no-argument
 * constructor leaves every field null.
 */
package com.talbetra.edu.model;

public class CourseApiModel {

    /**
     * Null means the row is not stored yet. Inserting with null lets CourseApiModelDao fill in the
     * row id.
     */
    public Long courseId;
    public String detail;
    public String chapter;
    public String resource;
    public String buyStatus;

    public CourseApiModel(Long courseId, String detail, String chapter, String resource, String buyStatus) {
        this.courseId = courseId;
        this.detail = detail;
        this.chapter = chapter;
        this.resource = resource;
        this.buyStatus = buyStatus;
    }

    public CourseApiModel() {
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public String getChapter() {
        return chapter;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getDetail() {
        return detail;
    }

    public String getResource() {
        return resource;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
