/*
 * Carries one public int index, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class SwitchIndexTabEvent {

    public int index;

    public SwitchIndexTabEvent(int index) {
        this.index = index;
    }
}
