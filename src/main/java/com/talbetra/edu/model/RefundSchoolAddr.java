/*
 * List of return addresses with recipient name and phone; ifDel and createdAt are untyped Objects.
 */
package com.talbetra.edu.model;

import java.util.List;

public class RefundSchoolAddr {
    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public String id;
        public String postAddress;
        public Object ifDel;
        public Object createdAt;
        public String recName;
        public String recTel;
    }
}
