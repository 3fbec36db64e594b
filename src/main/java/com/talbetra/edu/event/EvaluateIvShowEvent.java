/*
 * Carries isBuy and courseId, plus courseType from the three-argument constructor. The
 * two-argument constructor leaves courseType at 0, which cannot be told apart from an explicit 0.
 */
package com.talbetra.edu.event;

public class EvaluateIvShowEvent {

    public boolean isBuy;
    public String courseId;
    public int courseType;

    public EvaluateIvShowEvent(boolean isBuy, String courseId) {
        this.isBuy = isBuy;
        this.courseId = courseId;
    }

    public EvaluateIvShowEvent(boolean isBuy, int courseType, String courseId) {
        this.isBuy = isBuy;
        this.courseType = courseType;
        this.courseId = courseId;
    }

}
