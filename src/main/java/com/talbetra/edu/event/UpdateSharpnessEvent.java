/*
 * Wraps one Lesson.UrlSource in a public field set by the constructor.
 */
package com.talbetra.edu.event;

import com.talbetra.edu.model.Lesson;

public class UpdateSharpnessEvent {

    public Lesson.UrlSource source;

    public UpdateSharpnessEvent(Lesson.UrlSource source) {
        this.source = source;
    }
}
