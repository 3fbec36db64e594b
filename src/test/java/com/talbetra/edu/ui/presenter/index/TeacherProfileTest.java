/*
 * Goes from the course tab's boutique block to a replay course, then to the teacher in its intro,
 * and checks the teacher's profile before opening a course from it.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.TeacherDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A teacher in a course's intro opens the teacher's profile: name, subjects, score, reviews
 * and courses; a course opens its detail.
 */
public class TeacherProfileTest extends HomeTest {

    @Test
    public void teacherRowOpensProfileWithCourses() {
        MainActivity main = openMain();
        openCourseTab(main);
        tap(waitForText(main.findViewById(R.id.perfect_container), "申论高分写作录播课"));
        ReplayDetailActivity course = Robolectric.buildActivity(ReplayDetailActivity.class, nextStartedActivity()).setup().get();
        // The teacher's name is searched in the whole window of the course page.
        tap(waitForText(course.getWindow().getDecorView(), "李老师"));
        Intent next = nextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with teacher id 12 in TEACHER_ID.
        assertEquals("12", next.getStringExtra(TeacherDetailActivity.TEACHER_ID));
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class, next).setup().get();
        waitForText(teacher.findViewById(R.id.name_tv), "李老师");
        assertEquals("申论", ((android.widget.TextView) teacher.findViewById(R.id.tag_tv)).getText().toString());
        assertEquals("9.2分", ((android.widget.TextView) teacher.findViewById(R.id.score_tv)).getText().toString());
        // The expected review line is formatted with teacher_evaluate_val from the tag 重点突出 and
        // the count 7.
        waitForText(teacher.findViewById(R.id.evaluate_fbl), String.format(teacher.getString(R.string.teacher_evaluate_val), "重点突出", 7));

        tap(waitForText(teacher.findViewById(R.id.course_rv), "申论高分写作录播课"));
        next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        // The profile's course leads back to the same replay course, course_id 102.
        assertEquals("102", next.getStringExtra("course_id"));
    }
}
