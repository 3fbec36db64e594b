package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds the views of CourseChooseDownloadActivity and routes the subtitle, sharpness, action and
 * back clicks to its onViewClicked(View), which tells them apart by the view passed in.
 */
public class CourseChooseDownloadActivity_ViewBinding implements Unbinder {
  private CourseChooseDownloadActivity target;

  private View subTitleTvView;

  private View sharpnessTvView;

  private View actionTvView;

  private View backIvView;

  @w0
  public CourseChooseDownloadActivity_ViewBinding(CourseChooseDownloadActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public CourseChooseDownloadActivity_ViewBinding(final CourseChooseDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = g_2.f(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Each clickable view is kept in its own field so unbind can detach its listener after the
    // target's fields are cleared.
    view = g_2.e(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = g_2.c(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleTvView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = g_2.e(source, R.id.sharpness_tv, "field 'sharpnessTv' and method 'onViewClicked'");
    target.sharpnessTv = g_2.c(view, R.id.sharpness_tv, "field 'sharpnessTv'", TextView.class);
    sharpnessTvView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.chooseRv = g_2.f(source, R.id.choose_rv, "field 'chooseRv'", RecyclerView.class);
    view = g_2.e(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
    target.actionTv = g_2.c(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionTvView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.totalSizeTv = g_2.f(source, R.id.total_size_tv, "field 'totalSizeTv'", TextView.class);
    target.bottomFl = g_2.f(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    // The back view gets a listener but no target field, so unbind only detaches its listener.
    view = g_2.e(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    CourseChooseDownloadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.sharpnessTv = null;
    target.chooseRv = null;
    target.actionTv = null;
    target.totalSizeTv = null;
    target.bottomFl = null;

    // Listeners hold the activity through the anonymous class, so clearing them drops that
    // reference.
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
