/*
 * Drives the homework flow for course 102 from start to end. A logged-in user buys the course with
 * WatchCourseTest.buy, opens it, and reaches SubmitTaskActivity from the first row of the
 * resources tab. Submitting with no photo must give the upload prompt. After camera and storage
 * permissions are granted and an album photo is picked, submitting with the text left empty must
 * finish the screen and show the success toast. It must also hit the upload endpoint exactly once
 * and make course 102 appear in the user's new task list, fetched with the stored token.
 */
package com.talbetra.edu.ui.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.talbetra.edu.AppTest;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The owner of a course does its homework from the course's resources: a photo is required,
 * the text may stay empty; the answer is uploaded and submitted.
 */
public class CourseHomeworkTest extends AppTest {

    @Test
    public void homeworkNeedsAPhotoAndIsSubmittedWithoutText() throws Exception {
        login("13800138000");
        WatchCourseTest.buy("102");
        ReplayDetailActivity course = WatchCourseTest.open("102").get();
        // Index 2 is the resources tab; each resource row carries its own submit button.
        course.tabs[2].performClick();
        WatchCourseTest.row(course.findViewById(R.id.res_rv), 0).findViewById(R.id.submit_btn).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(SubmitTaskActivity.class.getName(), intent.getComponent().getClassName());
        SubmitTaskActivity task = Robolectric.buildActivity(SubmitTaskActivity.class, intent).setup().get();
        assertEquals("就给定材料写一篇800字议论文。", task.taskSubject.getText().toString());

        // The first submit is made without a photo, so the refusal is checked before any upload
        // can happen.
        task.submitBtn.performClick();
        assertEquals(task.getString(R.string.prompt_upload_task), toastText());

        // Both permissions are granted before the upload tap, so the photo step that follows the
        // tap runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(task.findViewById(R.id.upload_iv));
        photoFromAlbum(task);
        // Runs the pending main-thread work so the picked photo is handled before the second
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        task.submitBtn.performClick();
        waitFor(task::isFinishing);
        assertEquals(task.getString(R.string.homework_result_success), toastText());
        // Exactly one file upload, the photo, must come before the submission.
        assertEquals(1, server.hits("upload/website/file"));
        String mine = get("tasks/new/list?pageNum=1&pageSize=10", EduApp.sToken);
        assertTrue(mine, mine.contains("\"course_id\":102"));
    }
}
