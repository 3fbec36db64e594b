/*
 * Code, msg and a String data.
 */
package com.talbetra.edu.model;

public class JavaResponse {

    public int code;
    public String data;
    public String msg;

}
