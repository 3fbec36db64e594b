/*
 * Pairs a courseId string with an int flag; the constructor takes courseId first.
 */
package com.talbetra.edu.event;

public class TimerEvent {

    public int flag;
    public String courseId;

    public TimerEvent(String courseId,int flag) {
        this.flag = flag;
        this.courseId = courseId;
    }

}
