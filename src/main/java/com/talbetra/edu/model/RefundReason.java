/*
 * List of refund reasons, each with content, a sort value, an ifDel flag and a refund type.
 */
package com.talbetra.edu.model;

import java.util.List;

public class RefundReason {
    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public int id;
        public String content;
        public int sort;
        public int ifDel;
        public String createdAt;
        public int refundType;
    }
}
