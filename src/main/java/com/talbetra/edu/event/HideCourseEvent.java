/*
 * Pairs an int position with an int where, both public and writable after construction.
 */
package com.talbetra.edu.event;

public class HideCourseEvent {

    public int position;
    public int where;

    public HideCourseEvent(int position,int where) {
        this.position = position;
        this.where = where;
    }

}
