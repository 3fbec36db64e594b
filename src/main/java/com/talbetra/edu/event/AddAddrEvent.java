/*
 * Wraps one Address in a public, mutable field that the constructor sets.
 */
package com.talbetra.edu.event;

import com.talbetra.edu.model.Address;

public class AddAddrEvent {

    public Address address;

    public AddAddrEvent(Address address) {
        this.address = address;
    }
}
