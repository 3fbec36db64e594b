/*
 * Course list response whose entries carry their teachers as a JSON string; list() parses that
 * string on demand into typed teacher beans.
 */
package com.talbetra.edu.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineCourse {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int class_hour;
        public int type;
        public String teachers;
        public String id;
        public String open_time;
        public int liveStatus;
        public String name;
        public ArrayList<TeachersBean> teacherList;
        public int userId;

        /**
         * Parses the teachers string with a new Gson instance on each call and returns a new list;
         * the teacherList field is not read or written. Returns null when teachers is null; for
         * example, an array holding one null and one teacher object yields a one-element list.
         */
        public ArrayList<TeachersBean> list() {
            ArrayList<TeachersBean> teacherList = new Gson()
                    .fromJson(teachers, new TypeToken<ArrayList<TeachersBean>>() {
                    }.getType());

            // removeAll with a singleton null drops every null element, since a JSON array can
            // contain null entries.
            if (teacherList != null) teacherList.removeAll(Collections.singleton(null));
            return teacherList;
        }

        public static class TeachersBean {
            public String teacherName;
            public String headUrl;
        }
    }
}
