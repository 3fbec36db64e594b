/*
 * Carries course, chapter and lesson ids with position, status, percent and error fields. The
 * three constructors fill the ids alone, the ids with status, or the ids with positions and
 * status. No constructor sets downloadPercent or errorCode.
 */
package com.talbetra.edu.event;

import com.rennemex.rconcise.internal.ErrorCode;

public class UpdatePbEvent {

    public int status;
    public int currPos;
    public int totalPos;
    public long courseId;
    public long lessonId;
    public long chapterId;
    public int downloadPercent;
    public ErrorCode errorCode;

    public UpdatePbEvent(long courseId, long chapterId, long lessonId, int currPos, int totalPos, int status) {
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.lessonId = lessonId;
        this.currPos = currPos;
        this.totalPos = totalPos;
        this.status = status;
    }

    /**
     * Leaves status, currPos and totalPos at 0, so a status of 0 here looks the same as an
     * explicit 0.
     */
    public UpdatePbEvent(long courseId, long chapterId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.chapterId = chapterId;
    }

    public UpdatePbEvent(long courseId, long chapterId, long lessonId, int status) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.status = status;
        this.chapterId = chapterId;
    }
}
