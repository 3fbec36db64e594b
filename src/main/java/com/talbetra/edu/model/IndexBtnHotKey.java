/*
 * Extends Base with home data: a hotWords string, a list of icons, and an area id and name. Icon's
 * createdAt is a long while its other numbers are ints.
 */
package com.talbetra.edu.model;

import java.util.List;

public class IndexBtnHotKey extends Base {

    public Data data;

    public static class Data {
        public String hotWords;

        public List<Icon> icon;

        public String areaId;
        public String areaName;


        public static class Icon {


            public long createdAt;
            public int id;
            public String name;
            public String iconUrl;
            public int type;
            public String pathUrl;
            public int sort;
            public int status;

        }
    }
}
