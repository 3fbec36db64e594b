/*
 * Response of code, msg and a String data.
 */
package com.talbetra.edu.model;

/**
 * des: 隐藏课程
 */
public class HideCourse {

    public int code;
    public String msg;
    public String data;
}
