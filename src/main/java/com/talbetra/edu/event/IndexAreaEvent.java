/*
 * Pairs a city string with an int code; the constructor takes city first, then code.
 */
package com.talbetra.edu.event;

public class IndexAreaEvent {

    public int code;
    public String city;

    public IndexAreaEvent(String city, int code) {
        this.city = city;
        this.code = code;
    }

}
