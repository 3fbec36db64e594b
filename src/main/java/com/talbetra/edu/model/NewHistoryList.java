/*
 * History response split into three parts: yesterday and today as plain lists, and a third part,
 * than, wrapped in a paged block. That block's pageInfo holds the usual pagination counters and
 * its own list. All three parts use CourseBean, which has view-side fields (isCheck, header,
 * isType, isShow) alongside the fields parsed from the JSON.
 */
package com.talbetra.edu.model;

import java.util.List;

public class NewHistoryList {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public ThanBean than;
        public List<CourseBean> yesterday;
        public List<CourseBean> today;

        public static class ThanBean {
            public int pageIndex;
            public int pageSize;

            public PageInfoBean pageInfo;

            public static class PageInfoBean {
                public int total;
                public int pageNum;
                public int pageSize;
                public int size;
                public int startRow;
                public int endRow;
                public int pages;
                public int prePage;
                public int nextPage;
                public boolean isFirstPage;
                public boolean isLastPage;
                public boolean hasPreviousPage;
                public boolean hasNextPage;
                public int navigatePages;
                public int navigateFirstPage;
                public int navigateLastPage;
                public int firstPage;
                public int lastPage;
                /**
                 * Wildcard element type, so Gson fills it with untyped values, numbers arriving as
                 * Double, unlike the List<Integer> used in OrderList.
                 */
                public List<?> navigatepageNums;
                public List<CourseBean> list;
            }
        }

        public static class CourseBean {

            public String id;
            public String courseId;
            public String coverImg;
            public String createAt;
            public String lessonId;
            public String lessonName;
            public int timeLength;
            public int type;
            public String courseName;
            public int userId;
            public boolean isCheck;
            /**
             * Starts as an empty string. CourseBean has an implicit no-argument constructor, so
             * Gson runs this initializer and the value stays non-null when the JSON has no header
             * key.
             */
            public String header = "";
            public int isType;
            public boolean isShow;


            /**
             * Prints a subset of the fields: isType and isShow are not included.
             */
            @Override
            public String toString() {
                return "CourseBean{" +
                        "id='" + id + '\'' +
                        ", courseId='" + courseId + '\'' +
                        ", lessonId='" + lessonId + '\'' +
                        ", courseName='" + courseName + '\'' +
                        ", lessonName='" + lessonName + '\'' +
                        ", userId=" + userId +
                        ", timeLength=" + timeLength +
                        ", coverImg='" + coverImg + '\'' +
                        ", createAt='" + createAt + '\'' +
                        ", isCheck=" + isCheck +
                        ", type=" + type +
                        ", header='" + header + '\'' +
                        '}';
            }
        }
    }
}
