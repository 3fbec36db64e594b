/*
 * Carries one public int index, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class CouponEvent {

    public int index;

    public CouponEvent(int index) {
        this.index = index;
    }

}
