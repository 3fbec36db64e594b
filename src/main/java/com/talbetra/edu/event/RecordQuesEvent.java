/*
 * Carries one public int position, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class RecordQuesEvent {

    public int position;

    public RecordQuesEvent(int position) {
        this.position = position;
    }

}
