/*
 * Paged list of question entries, each holding the question's course, tag, content and creation
 * time together with reply fields: reply id, author name and avatar, time and content.
 */
package com.talbetra.edu.model;

import java.util.List;

public class MineQuestion {

    public int pageNum;
    public String pageSize;
    public int pages;
    public int total;
    public List<ListBean> list;

    public static class ListBean {

        public int status;
        public String tag_name;
        public int course_id;
        public String course_name;
        public String content;
        public String created_at;
        public int reply_id;
        public String reply_headurl;
        public String reply_name;
        public String reply_at;
        public String reply_content;
    }
}
