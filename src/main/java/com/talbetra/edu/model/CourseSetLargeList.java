/*
 * Extends Base with a list of groups, each a title plus a groupList of NewCourse items.
 */
package com.talbetra.edu.model;

import java.util.List;

/**
 * 课程列表
 */
public class CourseSetLargeList extends Base {

    public List<Group> data;

    public static class Group {

        public String title;

        public List<NewCourse> groupList;

    }
}
