/*
 * Pairs a String id with an int pos, both set by the constructor and left public and mutable.
 */
package com.talbetra.edu.model;

public class HistoryPosBean {

    public String id;
    public int pos;

    public HistoryPosBean(String id, int pos) {
        this.id = id;
        this.pos = pos;
    }

    @Override
    public String toString() {
        return "HistoryPosBean{" +
                "id='" + id + '\'' +
                ", pos=" + pos +
                '}';
    }
}
