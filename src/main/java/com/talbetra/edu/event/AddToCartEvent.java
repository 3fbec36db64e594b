/*
 * Holds the same private num and type pair as AddToCart2Event, in a separate class, readable only
 * through the two getters.
 */
package com.talbetra.edu.event;

public class AddToCartEvent {

    private String num;
    private int type;

    public AddToCartEvent(String num, int type) {
        this.num = num;
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
