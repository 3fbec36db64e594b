/*
 * Carries one public int code, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class PayResultEvent {

    public int code;

    public PayResultEvent(int code) {
        this.code = code;
    }
}
