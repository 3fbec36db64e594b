/*
 * Two unannotated fields: a status string and an int continueDay.
 */
package com.talbetra.edu.model;

/**
 * des: 课程签到实体
 */
public class CourseSign {

    public String status;
    public int continueDay;
}
