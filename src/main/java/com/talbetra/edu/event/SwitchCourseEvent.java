/*
 * Carries a Lesson with either a courseId or a timeLen. The first constructor leaves timeLen at 0
 * and the second leaves courseId null.
 */
package com.talbetra.edu.event;

import com.talbetra.edu.model.Lesson;

public class SwitchCourseEvent {

    public String courseId;
    public Lesson lesson;
    public int timeLen;

    public SwitchCourseEvent(String courseId, Lesson lesson) {
        this.lesson = lesson;
        this.courseId = courseId;
    }

    public SwitchCourseEvent(Lesson lesson, int timeLen) {
        this.lesson = lesson;
        this.timeLen = timeLen;
    }
}
