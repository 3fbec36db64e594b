/*
 * Carries one boolean, isPlay, set by the constructor and left public and mutable.
 */
package com.talbetra.edu.event;

public class BackPlayEvent {

    public boolean isPlay;

    public BackPlayEvent(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
