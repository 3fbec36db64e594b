/*
 * Connects FindCourseDialog to its layout. It stores the description view in the public findDesc
 * field and sends clicks on the close, find-now and no-notify views to onViewClicked. unbind
 * undoes this once, and a second call throws.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindCourseDialog_ViewBinding implements Unbinder {
  private FindCourseDialog target;

  private View closeView;

  /**
   * Kept, like the other two view fields, only so unbind can detach its listener.
   */
  private View findNowView;

  private View noNotifyView;

  @UiThread
  public FindCourseDialog_ViewBinding(FindCourseDialog target) {
    // Searches the dialog's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCourseDialog_ViewBinding(final FindCourseDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView.
    target.findDesc = Utils.findRequiredViewAsType(source, R.id.find_desc, "field 'findDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    // All three buttons share one handler, which tells them apart by view id; debouncing drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_now_btn, "method 'onViewClicked'");
    findNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_notify_btn, "method 'onViewClicked'");
    noNotifyView = view;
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
    FindCourseDialog target = this.target;
    // The cleared target marks the bindings as already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findDesc = null;

    closeView.setOnClickListener(null);
    closeView = null;
    findNowView.setOnClickListener(null);
    findNowView = null;
    noNotifyView.setOnClickListener(null);
    noNotifyView = null;
  }
}
