/*
 * Binds LivingListActivity's title text and course list from its layout and wires the back and
 * search icons, through debounced listeners, to the activity's onViewClicked. unbind clears those
 * fields and detaches both listeners once, and it throws if called again.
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

public class LivingListActivity_ViewBinding implements Unbinder {
  private LivingListActivity target;

  private View backIvView;

  private View searchIvView;

  @UiThread
  public LivingListActivity_ViewBinding(LivingListActivity target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivingListActivity_ViewBinding(final LivingListActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    View view;
    // The back and search views are not stored in the activity; they are kept here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LivingListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.courseRv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
