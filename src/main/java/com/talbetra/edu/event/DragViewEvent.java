/*
 * Pairs a public float bias with an int number, both set by the constructor.
 */
package com.talbetra.edu.event;

public class DragViewEvent {

    public float bias;
    public int number;

    public DragViewEvent(float bias, int number) {
        this.bias = bias;
        this.number = number;
    }
}
