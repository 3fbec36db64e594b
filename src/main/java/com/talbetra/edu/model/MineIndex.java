/*
 * Summary counters for a user page (coupons, courses, paid and unpaid orders, handouts) plus a
 * list of recent course history entries. Each history entry binds course and lesson ids, names and
 * a long time length.
 */
package com.talbetra.edu.model;

import java.util.List;

public class MineIndex {

    public int mail_status;
    public int coupon_count;
    public int course_count;
    public int order_unpaid;
    public int handout_count;
    public int order_paid;
    public int order_post_log;
    public String user_id;
    public int realname;
    public List<CourseHisBean> course_his;

    public static class CourseHisBean {

        public String course_id;
        public String lesson_name;
        public String cover_img;
        public String course_name;
        public String lesson_id;
        public long time_length;
    }
}
