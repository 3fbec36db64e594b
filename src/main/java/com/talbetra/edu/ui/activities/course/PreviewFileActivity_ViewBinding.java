/*
 * Connects PreviewFileActivity's layout to its titleTv and container fields and routes the back
 * and "other way" buttons to onViewClicked through debouncing listeners, which drop clicks that
 * follow too closely on another. The one-argument constructor searches the window's decor view.
 * unbind may run only once: a second call throws IllegalStateException, and the first nulls the
 * activity's fields and removes both listeners.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreviewFileActivity_ViewBinding implements Unbinder {
  private PreviewFileActivity target;

  private View backIvView;

  private View otherWayTvView;

  @UiThread
  public PreviewFileActivity_ViewBinding(PreviewFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewFileActivity_ViewBinding(final PreviewFileActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayoutCompat.class);
    // Each lookup throws if the id is missing from the layout; the views are kept so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_way_tv, "method 'onViewClicked'");
    otherWayTvView = view;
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
    PreviewFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.container = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    otherWayTvView.setOnClickListener(null);
    otherWayTvView = null;
  }
}
