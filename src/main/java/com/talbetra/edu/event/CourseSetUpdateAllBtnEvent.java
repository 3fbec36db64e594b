/*
 * Carries one public boolean isAll, set by the constructor and writable afterwards.
 */
package com.talbetra.edu.event;

public class CourseSetUpdateAllBtnEvent {
    public boolean isAll;

    public CourseSetUpdateAllBtnEvent(boolean isAll) {
        this.isAll = isAll;
    }
}
