/*
 * Same shape as PayIntegral: code, message and a string data field, each bound by field name.
 */
package com.talbetra.edu.model;

public class PayNoMoney {

    public int code;
    public String msg;
    public String data;
}
