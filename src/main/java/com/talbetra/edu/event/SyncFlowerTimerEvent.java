/*
 * Pairs an int who with an int action, both set by the constructor.
 */
package com.talbetra.edu.event;

public class SyncFlowerTimerEvent {

    public int who;
    public int action;

    public SyncFlowerTimerEvent(int who, int action) {
        this.who = who;
        this.action = action;
    }
}
