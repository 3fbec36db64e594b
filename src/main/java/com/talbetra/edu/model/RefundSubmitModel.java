/*
 * Reply to submitting a refund: code, message and a string data.
 */
package com.talbetra.edu.model;

public class RefundSubmitModel {
    public int code;
    public String msg;
    public String data;
}
