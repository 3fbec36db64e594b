/*
 * Carries one public String id, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class DeleteAddrEvent {

    public String id;

    public DeleteAddrEvent(String id) {
        this.id = id;
    }
}
