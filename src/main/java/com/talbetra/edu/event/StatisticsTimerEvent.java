/*
 * Carries one public String courseId, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class StatisticsTimerEvent {

    public String courseId;

    public StatisticsTimerEvent(String courseId) {
        this.courseId = courseId;
    }

}
