/*
 * Holds one page of history records: paging counters and flags, with the page's entries in list as
 * CourseBean objects. None of these counters is computed here, so each is only as consistent as
 * the response or code that set it.
 */
package com.talbetra.edu.model;

import java.util.List;

public class HistoryBean {

    public int total;
    public int pageSize;
    public int pages;
    public int size;
    public int prePage;
    public int pageNum;
    public int navigateFirstPage;
    public int navigateLastPage;
    public int navigatePages;
    public int nextPage;
    public boolean hasPreviousPage;
    public boolean hasNextPage;
    public boolean isFirstPage;
    public boolean isLastPage;
    public List<CourseBean> list;
    /**
     * List<?> leaves element types to the parser; with Gson, numbers arrive as Doubles.
     */
    public List<?> navigatepageNums;

    public int startRow;
    public int lastPage;
    public int endRow;
    public int firstPage;
    public int type;

    public static class CourseBean {

        public String id;
        public String courseId;
        public String lessonId;
        public String courseName;
        public String lessonName;
        public int userId;
        public int timeLength;
        public String coverImg;
        public String createAt;
        /**
         * Neither isCheck nor header is derived; both stay false and null unless the JSON carries
         * those keys or code sets them.
         */
        public boolean isCheck;
        public int type;
        public String header;

        /**
         * Concatenates every field; String fields are wrapped in single quotes and null values
         * print as null.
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
