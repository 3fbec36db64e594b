/*
 * Carries a courseId with one of three field groups: a total, a cancel flag, or id, percent, speed
 * and bytes. Each constructor fills only its own group and leaves the other fields at zero, false
 * or null.
 */
package com.talbetra.edu.event;

public class DownloadFileEvent {

    public int id;
    public long bytes;
    public long total;
    public int percent;
    public boolean isCancel;

    public String speed;
    public String courseId;

    public DownloadFileEvent(String courseId, long total) {
        this.total = total;
        this.courseId = courseId;
    }

    public DownloadFileEvent(String courseId, boolean isCancel) {
        this.isCancel = isCancel;
        this.courseId = courseId;
    }

    public DownloadFileEvent(String courseId, int id, int percent, String speed, long bytes) {
        this.id = id;
        this.percent = percent;
        this.speed = speed;
        this.bytes = bytes;
        this.courseId = courseId;
    }

}
