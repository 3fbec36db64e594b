/*
 * Holds one int genderl, private and read back only through getGenderl, with no setter.
 */
package com.talbetra.edu.event;

public class ChooseGenderEvent {
    private int genderl;

    public ChooseGenderEvent(int genderl) {
        this.genderl = genderl;
    }

    public int getGenderl() {
        return genderl;
    }
}
