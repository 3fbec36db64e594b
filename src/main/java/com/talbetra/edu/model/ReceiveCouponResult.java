/*
 * Reply to claiming coupons: a total faceValue string, a coupon list and a shop list.
 */
package com.talbetra.edu.model;

import java.util.List;

public class ReceiveCouponResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String faceValue;
        public List<CouponsBean> coupons;
        public List<ShopsBean> shops;

        public static class CouponsBean {
            public String startTime;
            public String id;
            public String name;
            /**
             * Numeric here, while DataBean.faceValue is a string.
             */
            public double faceValue;
            public int type;
            public String endTime;
            public String rule;
            public String createAt;
            public int shopType;
            public String shopId;
            /**
             * Declared as Object, so Gson fills it with whatever JSON arrives, such as a map, a
             * list or null.
             */
            public Object sourceShop;
        }

        public static class ShopsBean {
            /**
             * Snake_case field names here match snake_case keys under Gson's default naming.
             */
            public int class_hour;
            public String name;
            public Object ifDel;
            public Object courseUrl;
            public String id;
            public String teachers;
            public String open_time;
            public int type;
            public Object userId;
        }
    }
}
