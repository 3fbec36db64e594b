/*
 * Holds a list of integral entries, each with a long createdAt; desc is Object, so any JSON shape
 * fits there.
 */
package com.talbetra.edu.model;

import java.util.List;

public class IntegralDetailModel {

    public int code;
    public Object desc;
    public String msg;
    public List<Data> data;

    public static class Data {
        public int integral;
        public long createdAt;
        public String name;
        public int type;
    }
}
