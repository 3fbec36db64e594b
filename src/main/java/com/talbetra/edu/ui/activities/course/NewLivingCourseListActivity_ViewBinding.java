/*
 * Connects the views of NewLivingCourseListActivity's layout to its fields and click handler, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the search
 * root. The search and back buttons both forward clicks to onViewClicked through debouncing
 * listeners, which drop clicks that follow too closely on another. unbind runs only once: a second
 * call throws, and the first clears the activity's view fields and both listeners.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewLivingCourseListActivity_ViewBinding implements Unbinder {
  private NewLivingCourseListActivity target;

  private View backIvView;

  private View searchIvView;

  @UiThread
  public NewLivingCourseListActivity_ViewBinding(NewLivingCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLivingCourseListActivity_ViewBinding(final NewLivingCourseListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredView throws when the id is missing from the layout; the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLivingCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.courseRv = null;

    searchIvView.setOnClickListener(null);
    searchIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
