/*
 * Pairs an int targetTab with a boolean isStart, both public and writable after construction.
 */
package com.talbetra.edu.event;

public class BlinkAnimEvent {

    public int targetTab;
    public boolean isStart;

    public BlinkAnimEvent(int targetTab, boolean isStart) {
        this.targetTab = targetTab;
        this.isStart = isStart;
    }
}
