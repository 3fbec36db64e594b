/*
 * Carries a final isEnable flag and a plain int pos, so only pos can change after construction.
 */
package com.talbetra.edu.event;

public class EnableHistoryDeleteEvent {

    public final boolean isEnable;
    public int pos;

    public EnableHistoryDeleteEvent(boolean isEnable, int pos) {
        this.isEnable = isEnable;
        this.pos = pos;
    }

}
