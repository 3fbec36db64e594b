/*
 * Carries one public int number, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class ExitAnswerEvent {

    public int number;

    public ExitAnswerEvent(int number) {
        this.number = number;
    }
}
