/*
 * Connects HideCourseDialog to its layout. It stores the description and action views in the
 * dialog's fields, and makes the action view also send its clicks to onClick. unbind undoes this
 * once, and a second call throws.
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

public class HideCourseDialog_ViewBinding implements Unbinder {
  private HideCourseDialog target;

  private View actionView;

  @UiThread
  public HideCourseDialog_ViewBinding(HideCourseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HideCourseDialog_ViewBinding(final HideCourseDialog target, View source) {
    this.target = target;

    View view;
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // One lookup serves both the actionTv field and the click handler, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onClick'");
    // Throws if the found view is not a TextView.
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionView = view;
    // Debouncing drops rapid repeat taps, so one tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HideCourseDialog target = this.target;
    // A second call finds the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.actionTv = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
