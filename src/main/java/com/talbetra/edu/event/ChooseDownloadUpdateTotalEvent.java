/*
 * Carries one public float total, set by the only constructor.
 */
package com.talbetra.edu.event;

public class ChooseDownloadUpdateTotalEvent {

    public float total;

    public ChooseDownloadUpdateTotalEvent(float total) {
        this.total = total;
    }
}
