/*
 * An ok flag, an int code, untyped data and an error string.
 */
package com.talbetra.edu.model;

public class GoResponse {

    public boolean ok;
    public int code;
    public Object data;
    public String error;
}
