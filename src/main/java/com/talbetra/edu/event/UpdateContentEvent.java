/*
 * Carries courseType and courseId, plus a lessonId from the three-argument constructor. The
 * two-argument form leaves lessonId null, and both constructors take courseType before courseId.
 */
package com.talbetra.edu.event;

public class UpdateContentEvent {

    public String courseId;
    public String lessonId;
    public int courseType;

    public UpdateContentEvent(int courseType,String courseId) {
        this.courseType = courseType;
        this.courseId = courseId;
    }

    public UpdateContentEvent(String lessonId,int courseType,String courseId) {
        this.lessonId = lessonId;
        this.courseType = courseType;
        this.courseId = courseId;
    }
}
