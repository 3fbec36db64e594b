/*
 * Carries one boolean, isBegin, set by the constructor and left public and mutable.
 */
package com.talbetra.edu.event;

public class SpeedEvent {

    public boolean isBegin;

    public SpeedEvent(boolean isBegin) {
        this.isBegin = isBegin;
    }
}
