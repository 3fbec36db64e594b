package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds the views of CourseSearchResultActivity and sends back-button clicks to onViewClicked().
 */
public class CourseSearchResultActivity_ViewBinding implements Unbinder {
  private CourseSearchResultActivity target;

  private View icBackView;

  @w0
  public CourseSearchResultActivity_ViewBinding(CourseSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public CourseSearchResultActivity_ViewBinding(final CourseSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.courseList = g_2.f(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.emptyCourse =
        g_2.f(source, R.id.empty_course, "field 'emptyCourse'", LinearLayout.class);
    // The back button is both a field and a click target, so the view is kept for unbind.
    view = g_2.e(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = g_2.c(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
    target.numTv = g_2.f(source, R.id.result_num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    CourseSearchResultActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseList = null;
    target.emptyCourse = null;
    target.icBack = null;
    target.numTv = null;

    // Detaching the listener releases the reference to the activity it captured.
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
