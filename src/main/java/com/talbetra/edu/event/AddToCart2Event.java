/*
 * Carries a String num and an int type, both private and read back only through getters, so
 * neither can change after construction.
 */
package com.talbetra.edu.event;

public class AddToCart2Event {

    private String num;
    private int type;

    public AddToCart2Event(String num, int type) {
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
