/*
 * One page of showcased homework: paging counters and a list of entries, each with author details,
 * score, like count, status and images.
 */
package com.talbetra.edu.model;

import java.util.List;

public class ChosenHomework {


    /**
     * total : 1
     * pages : 1
     * pageNum : 1
     * pageSize : 10
     */

    public int total;
    public int pages;
    public int pageNum;
    /**
     * A String, though the sample pageSize is 10, so convert it before doing arithmetic.
     */
    public String pageSize;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * id : 253
         * content : 精选优秀作业信息
         * created_at : 2018-01-19
         * score : 85
         * uptask_like_count : 0
         * is_status : 2
         */

        public String phone;
        public int id;
        public String content;
        public String created_at;
        public String username;
        public String nickname;
        public String avatarUrl;
        public int score;
        public int uptask_like_count;
        public int is_status;
        /**
         * Each image is an ImgBean holding only a url.
         */
        public List<ImgBean> img;

        public static class ImgBean {

            public String url;
        }
    }
}
