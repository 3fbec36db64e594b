/*
 * Field names match snake_case JSON keys directly, so Gson binds them without annotations. It
 * holds scores, dates as Strings, an optional downtask object alongside a separate downtask_id,
 * and a list of images.
 */
package com.talbetra.edu.model;

import java.util.List;

/**
 * 作业详情
 */
public class HomeworkDetail {

    public String content;
    public String img_url;
    public int score;
    public int backups;
    public String comment;
    public int course_id;
    public int lesson_id;
    public String created_at;
    public String end_date;
    public String start_date;
    public int status;
    public int auditing;
    public int task_full;
    public int recommend;
    public int unionid;
    public int work_id;
    public int id;
    public int trim;
    public int limpid;
    public int neatly;
    public int task_extent;
    public int downtask_id;
    public DowntaskBean downtask;
    public List<ImgBean> img;

    public static class ImgBean {

        public String url;
        /**
         * Unannotated boolean, false after parsing unless the JSON has a "del" key.
         */
        public boolean del;
    }

    public static class DowntaskBean {

        public String id;
        public String lesson_id;
        public String course_id;
        public String time;
        public String content;
        public int status;
        public String created_at;
        public String updated_at;
    }

}
