/*
 * Reply to claiming a coupon: code, message and a plain string data.
 */
package com.talbetra.edu.model;

public class ReceiveCoupon {
    public int code;
    public String msg;
    public String data;
}
