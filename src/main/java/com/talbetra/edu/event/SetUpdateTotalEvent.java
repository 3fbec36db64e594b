/*
 * Carries one public float total, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class SetUpdateTotalEvent {

    public float total;

    public SetUpdateTotalEvent(float total) {
        this.total = total;
    }
}
