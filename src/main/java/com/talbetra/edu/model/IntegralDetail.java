/*
 * Plain holder for one score entry with its type, detail text, creation time and course fields.
 */
package com.talbetra.edu.model;

public class IntegralDetail {

    public int id;
    public int score;
    public int type;
    public String detail;
    public String created_at;
    public int course;
    public Object course_id;

}
