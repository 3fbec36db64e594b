/*
 * Connects HomeworkDetailActivity's annotated fields and back-button method to views in a given
 * root view, and later releases them. The constructor looks up each required view by id and checks
 * its type before storing it on the activity. It also wires the back icon to onViewClicked through
 * a debouncing listener. unbind nulls every field and removes that listener, and it may run only
 * once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private HomeworkDetailActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View backView;

  @UiThread
  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkDetailActivity_ViewBinding(final HomeworkDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.homework_back, "field 'homeworkBack' and method 'onViewClicked'");
    target.homeworkBack = Utils.castView(view, R.id.homework_back, "field 'homeworkBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.teacherComment = Utils.findRequiredViewAsType(source, R.id.teacher_comment, "field 'teacherComment'", TextView.class);
    // teacherCommentBorder is a plain View, so no type check is done for it.
    target.teacherCommentBorder = Utils.findRequiredView(source, R.id.teacher_comment_border, "field 'teacherCommentBorder'");
    target.teacherCommentTitle = Utils.findRequiredViewAsType(source, R.id.teacher_comment_title, "field 'teacherCommentTitle'", TextView.class);
    target.homeworkScore = Utils.findRequiredViewAsType(source, R.id.homework_score, "field 'homeworkScore'", LinearLayout.class);
    target.neatRolls = Utils.findRequiredViewAsType(source, R.id.neat_rolls, "field 'neatRolls'", LinearLayout.class);
    target.neatWriting = Utils.findRequiredViewAsType(source, R.id.neat_writing, "field 'neatWriting'", LinearLayout.class);
    target.completeness = Utils.findRequiredViewAsType(source, R.id.completeness, "field 'completeness'", LinearLayout.class);
    target.seriousness = Utils.findRequiredViewAsType(source, R.id.seriousness, "field 'seriousness'", LinearLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    target.homeworkImages = Utils.findRequiredViewAsType(source, R.id.homework_images, "field 'homeworkImages'", RecyclerView.class);
    target.homeworkImagesTitle = Utils.findRequiredViewAsType(source, R.id.homework_images_title, "field 'homeworkImagesTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkBack = null;
    target.teacherComment = null;
    target.teacherCommentBorder = null;
    target.teacherCommentTitle = null;
    target.homeworkScore = null;
    target.neatRolls = null;
    target.neatWriting = null;
    target.completeness = null;
    target.seriousness = null;
    target.startTime = null;
    target.content = null;
    target.endTime = null;
    target.answer = null;
    target.homeworkImages = null;
    target.homeworkImagesTitle = null;

    // Detaches the listener so the view no longer holds a reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
