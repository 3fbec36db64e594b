/*
 * Carries one public String courseId, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class StatisticsSpeedEvent {

    public String courseId;

    public StatisticsSpeedEvent(String courseId) {
        this.courseId = courseId;
    }

}
