/*
 * Holds one phone string, private with a getter and no setter, so it is fixed once constructed.
 */
package com.talbetra.edu.event;

public class ChangePhoneNumberEvent {

    private String phone;

    public ChangePhoneNumberEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
