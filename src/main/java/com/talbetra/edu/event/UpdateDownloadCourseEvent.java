/*
 * Declares a long courseId, but its constructor sets nothing, so courseId starts at 0.
 */
package com.talbetra.edu.event;

public class UpdateDownloadCourseEvent {

    public long courseId;

    public UpdateDownloadCourseEvent(){}

}
