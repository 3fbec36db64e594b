/*
 * Pairs a long paperId with an int flag, both set by the constructor.
 */
package com.talbetra.edu.event;

public class UpdateCurrQuesEvent {

    public long paperId;
    public int flag;

    public UpdateCurrQuesEvent(long paperId, int flag) {
        this.paperId = paperId;
        this.flag = flag;
    }

}
