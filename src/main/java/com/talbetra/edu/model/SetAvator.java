/*
 * Reply to setting the avatar: code, ok, error and untyped data.
 */
package com.talbetra.edu.model;

public class SetAvator {
    public int code;
    public boolean ok;
    public String error;
    public Object data;
}
