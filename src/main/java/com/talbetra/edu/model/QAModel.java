/*
 * Question-and-answer entry as Gson maps it: the asked content and its reply content and time,
 * like count and status ints, and nested tag, student and replier objects. Each field is bound to
 * an explicit JSON key, mostly snake_case.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class QAModel {
    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
    @SerializedName("tag_id")
    public String tagId;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public String content;
    @SerializedName("reply_content")
    public String replyContent;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("reply_at")
    public String replyAt;
    @SerializedName("reply_id")
    public String replyId;
    @SerializedName("likes_count")
    public int likesCount;
    @SerializedName("like_status")
    public int likeStatus;
    @SerializedName("audit_status")
    public int auditStatus;
    @SerializedName("tag")
    public Tag tag;
    @SerializedName("student")
    public Student student;
    /**
     * Holds who replied, with username and headurl, while replyContent and replyAt above hold what
     * was said and when.
     */
    @SerializedName("reply")
    public Reply reply;

    /**
     * Tag the question is filed under, with its id and name.
     */
    public static class Tag {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }

    public static class Student {
        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        /**
         * The key is camelCase avatarUrl here, unlike headurl in Reply.
         */
        @SerializedName("avatarUrl")
        public String avatarUrl;
    }

    public static class Reply {
        @SerializedName("id")
        public String id;
        @SerializedName("username")
        public String username;
        @SerializedName("headurl")
        public String headurl;
    }
}
