/*
 * Connects SubCourseListActivity's view fields and its click handler to views found under a root
 * view. The constructor looks up the title, search, list and bottom-bar views, failing if a
 * required one is absent, and gives the search icon, back icon and buy button click listeners that
 * all call onViewClicked. unbind clears those fields and listeners, and it can run only once.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubCourseListActivity_ViewBinding implements Unbinder {
  private SubCourseListActivity target;

  private View searchIvView;

  private View backView;

  private View buyView;

  @UiThread
  public SubCourseListActivity_ViewBinding(SubCourseListActivity target) {
    // This form searches from the activity window's decor view, so it needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCourseListActivity_ViewBinding(final SubCourseListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // search_iv is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    // back_iv and buy_btn are held only here, so unbind can remove their listeners; no activity
    // field refers to them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "method 'onViewClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCourseListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.courseRv = null;
    target.bottomFl = null;

    searchIvView.setOnClickListener(null);
    searchIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
