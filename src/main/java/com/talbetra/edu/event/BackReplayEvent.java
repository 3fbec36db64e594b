/*
 * Has no fields, so an instance carries meaning only by its type.
 */
package com.talbetra.edu.event;

public class BackReplayEvent {

    public BackReplayEvent(){}

}
