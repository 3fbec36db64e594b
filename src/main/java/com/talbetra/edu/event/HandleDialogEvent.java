/*
 * Carries one final String event, fixed at construction.
 */
package com.talbetra.edu.event;

public class HandleDialogEvent {

    public final String event;

    public HandleDialogEvent(String event) {
        this.event = event;
    }

}
