/*
 * Carries one public String courseId, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class UpdateHomeWorkEvent {

    public String courseId;

    public UpdateHomeWorkEvent(String courseId) {
        this.courseId = courseId;
    }

}
