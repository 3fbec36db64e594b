/*
 * Wires the download-choice screen's views into fields of its activity and sends their clicks to a
 * single handler. The constructor looks up each view by id under the given root, casts it to the
 * field's type and assigns it. Four views (subtitle, sharpness, action and back) also get a
 * debouncing click listener that passes the clicked view to target.onViewClicked, so that method
 * has to tell them apart by id. unbind undoes all of this: it nulls the fields and detaches the
 * listeners, and it may run only once.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseChooseDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null means the bindings have already been cleared.
   */
  private CourseChooseDownloadActivity target;

  /**
   * These four view references are kept only so unbind can detach their click listeners.
   */
  private View subTitleTvView;

  private View sharpnessTvView;

  private View actionTvView;

  private View backIvView;

  @UiThread
  public CourseChooseDownloadActivity_ViewBinding(CourseChooseDownloadActivity target) {
    // Lookups run against the window's decor view, so the whole activity layout is searched; the
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChooseDownloadActivity_ViewBinding(final CourseChooseDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description string is used only in the error raised when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharpness_tv, "field 'sharpnessTv' and method 'onViewClicked'");
    target.sharpnessTv = Utils.castView(view, R.id.sharpness_tv, "field 'sharpnessTv'", TextView.class);
    sharpnessTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chooseRv = Utils.findRequiredViewAsType(source, R.id.choose_rv, "field 'chooseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.total_size_tv, "field 'totalSizeTv'", TextView.class);
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    // back_iv has no field on the activity, so only its listener is attached, and backIvView is
    // the one reference to it.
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
    CourseChooseDownloadActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.sharpnessTv = null;
    target.chooseRv = null;
    target.actionTv = null;
    target.totalSizeTv = null;
    target.bottomFl = null;

    // Listeners are removed through the stored references because the target's fields were nulled
    // above, and back_iv never had a field.
    subTitleTvView.setOnClickListener(null);
    subTitleTvView = null;
    sharpnessTvView.setOnClickListener(null);
    sharpnessTvView = null;
    actionTvView.setOnClickListener(null);
    actionTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
