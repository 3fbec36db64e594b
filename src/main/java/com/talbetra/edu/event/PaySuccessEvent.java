/*
 * Carries one public String courseId, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class PaySuccessEvent {

    public String courseId;

    public PaySuccessEvent(String courseId) {
        this.courseId = courseId;
    }

}
