/*
 * Carries one public int number, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class SkipQuesEvent {

    public int number;

    public SkipQuesEvent(int number) {
        this.number = number;
    }


}
