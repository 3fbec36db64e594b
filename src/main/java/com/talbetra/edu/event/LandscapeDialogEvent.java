/*
 * Pairs a courseId string with an int pos, both set by the single constructor.
 */
package com.talbetra.edu.event;

public class LandscapeDialogEvent {

    public String courseId;
    public int pos;

    public LandscapeDialogEvent(String courseId, int pos) {
        this.pos = pos;
        this.courseId = courseId;
    }
}
