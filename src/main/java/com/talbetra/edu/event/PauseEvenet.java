/*
 * Holds courseId and lessonId as boxed Long values, so either may be null, unlike primitive longs.
 */
package com.talbetra.edu.event;

public class PauseEvenet {

    public Long courseId;
    public Long lessonId;

    public PauseEvenet(Long courseId, Long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
