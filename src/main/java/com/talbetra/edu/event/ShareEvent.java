/*
 * Pairs an int where with a courseId string, both set by the constructor.
 */
package com.talbetra.edu.event;

public class ShareEvent {
    public int where;
    public String courseId;

    public ShareEvent(int where, String courseId) {
        this.where = where;
        this.courseId = courseId;
    }
}
