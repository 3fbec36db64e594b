/*
 * Connects SetCourseListActivity to its layout. The constructor looks up title_tv and course_rv
 * into the activity's fields and gives back_iv and search_iv debounced click listeners that both
 * call onViewClicked. unbind undoes all of this and may run only once.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class SetCourseListActivity_ViewBinding implements Unbinder {
  private SetCourseListActivity target;

  /**
   * Holds the back_iv view so that unbind can detach its listener.
   */
  private View view2131361970;

  /**
   * Holds the search_iv view for the same reason.
   */
  private View view2131362995;

  @UiThread
  public SetCourseListActivity_ViewBinding(SetCourseListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCourseListActivity_ViewBinding(final SetCourseListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    View view;
    // Required lookups throw if the layout lacks the id; the quoted text names the field or method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131361970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    view2131362995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCourseListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.courseRv = null;

    // Removing the listeners drops their references to the activity.
    view2131361970.setOnClickListener(null);
    view2131361970 = null;
    view2131362995.setOnClickListener(null);
    view2131362995 = null;
  }
}
