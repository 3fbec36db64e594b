/*
 * Carries one public int payWay, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class PayWayEvent {

    public int payWay;

    public PayWayEvent(int payWay) {
        this.payWay = payWay;
    }
}
