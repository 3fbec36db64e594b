/*
 * Response with an int code, a message, and data carried as a plain string.
 */
package com.talbetra.edu.model;

public class PayIntegral {

    public int code;
    public String msg;
    public String data;
}
