/*
 * Carries a single public boolean isRelease, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class BackMainActivityEvent {

    public boolean isRelease;

    public BackMainActivityEvent(boolean isRelease) {
        this.isRelease = isRelease;
    }
}
