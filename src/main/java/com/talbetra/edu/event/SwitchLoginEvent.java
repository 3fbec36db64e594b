/*
 * Carries an int flag and, from the second constructor, a phone string. No constructor sets token
 * or guid, so they stay null unless written directly.
 */
package com.talbetra.edu.event;

public class SwitchLoginEvent {

    public int flag;
    public String token;
    public String guid;
    public String phone;

    public SwitchLoginEvent(int flag) {
        this.flag = flag;
    }

    public SwitchLoginEvent(int flag,String phone) {
        this.flag = flag;
        this.phone = phone;
    }
}
