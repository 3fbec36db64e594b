/*
 * Connects IntegralDetailActivity's annotated fields and back-button method to views under a root
 * view, and later releases them. Each view is looked up by id and type-checked. The back icon gets
 * a debouncing listener that calls onViewClicked. unbind clears the three fields and the listener,
 * and it may run only once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  private View backView;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView.
    target.integralDetailList = Utils.findRequiredViewAsType(source, R.id.integral_detail_list, "field 'integralDetailList'", RecyclerView.class);
    // One lookup serves both the field and the click binding, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.integral_detail_back, "field 'integralDetailBack' and method 'onViewClicked'");
    target.integralDetailBack = Utils.castView(view, R.id.integral_detail_back, "field 'integralDetailBack'", ImageView.class);
    backView = view;
    // Repeated quick taps are collapsed, so finish is requested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty_page, "field 'emptyPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralDetailList = null;
    target.integralDetailBack = null;
    target.emptyPage = null;

    // Removes the listener that refers back to the activity, then drops the saved view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
