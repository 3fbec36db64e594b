/*
 * Carries one public boolean isAll, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class ChooseDownloadUpdateAllBtnEvent {
    public boolean isAll;

    public ChooseDownloadUpdateAllBtnEvent(boolean isAll) {
        this.isAll = isAll;
    }
}
