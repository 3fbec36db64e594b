/*
 * Carries one public String courseId, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class UpdatePlayUrl {

    public String courseId;

    public UpdatePlayUrl(String courseId) {
        this.courseId = courseId;
    }

}
