/*
 * Binds the search-result screen's list, empty view, back icon and result-count text into fields
 * of the activity. The back icon also gets a debouncing listener that calls the activity's
 * no-argument onViewClicked. unbind clears the fields and that listener, and it may run only once.
 */
package com.talbetra.edu.ui.activities.course;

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

public class CourseSearchResultActivity_ViewBinding implements Unbinder {
  private CourseSearchResultActivity target;

  private View icBackView;

  @UiThread
  public CourseSearchResultActivity_ViewBinding(CourseSearchResultActivity target) {
    // Uses the activity's decor view as the search root, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchResultActivity_ViewBinding(final CourseSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.emptyCourse =
        Utils.findRequiredViewAsType(source, R.id.empty_course, "field 'emptyCourse'", LinearLayout.class);
    // The back icon is both a field and a click target, so it is looked up once, cast for the
    // field and kept in icBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.result_num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchResultActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseList = null;
    target.emptyCourse = null;
    target.icBack = null;
    target.numTv = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
