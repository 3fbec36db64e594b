/*
 * Binds MultiCourseActivity's annotated fields and click handler to views in a source view tree.
 * The constructor looks up each required view, assigns it to the activity field, and gives five
 * views debounced click listeners that all forward to onViewClicked. The clickable views are kept
 * in fields so unbind can detach their listeners, and unbind clears the activity fields and can
 * run only once. The one-argument constructor uses the window's decor view as the source.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class MultiCourseActivity_ViewBinding implements Unbinder {
  private MultiCourseActivity activity;

  /**
   * Held only so unbind can remove the listeners later; back_iv, reset_btn and sure_btn have no
   * activity field of their own.
   */
  private View searchClickView;
  private View filterClickView;
  private View backClickView;
  private View resetClickView;
  private View sureClickView;

  @UiThread
  public MultiCourseActivity_ViewBinding(MultiCourseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MultiCourseActivity_ViewBinding(final MultiCourseActivity activity, View source) {
    this.activity = activity;

    // ButterKnife's required lookup throws with the quoted description if the id is missing or the
    // view has the wrong type.
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    activity.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    activity.filterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'filterRv'", RecyclerView.class);
    activity.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    View view;
    // search_iv is both a bound field and a click target, so the raw view is fetched once, cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    activity.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchClickView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a reset posted
    // to the main thread runs, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_iv, "field 'filterIv' and method 'onViewClicked'");
    activity.filterIv = Utils.castView(view, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", FrameLayout.class);
    // back_iv is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onViewClicked'");
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds activity already null and throws instead of clearing the bindings
    // twice.
    MultiCourseActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;

    activity.titleTv = null;
    activity.courseRv = null;
    activity.filterRv = null;
    activity.drawerLayout = null;
    activity.searchIv = null;
    activity.filterIv = null;
    activity.navView = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
