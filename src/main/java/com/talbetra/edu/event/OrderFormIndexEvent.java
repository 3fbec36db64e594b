/*
 * Carries one public int index, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class OrderFormIndexEvent {

    public int index;

    public OrderFormIndexEvent(int index) {
        this.index = index;
    }
}
