/*
 * Paged list of homework entries bound by field name; each entry ties a task to its course and
 * lesson ids, along with its content, end date and status.
 */
package com.talbetra.edu.model;

import java.util.List;

public class MineHomework {

    public int pageNum;
    public String pageSize;
    public int pages;
    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int course_id;
        public String course_name;
        public String lesson_name;
        public int task_id;
        public String content;
        public String end_date;
        public int status;
        public int lesson_id;
        public String time;

    }
}
