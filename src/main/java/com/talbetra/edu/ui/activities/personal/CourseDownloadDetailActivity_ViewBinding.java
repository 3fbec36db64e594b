/*
 * Binds the download detail screen's views into a CourseDownloadDetailActivity: it looks up the
 * title, edit, add-download, list, size, select-all and delete views by id and assigns them to the
 * activity's fields. Five of them also get debouncing click listeners that all forward to
 * onViewClicked, which tells them apart by view id. unbind clears the fields and detaches every
 * listener.
 */
package com.talbetra.edu.ui.activities.personal;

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

public class CourseDownloadDetailActivity_ViewBinding implements Unbinder {
  private CourseDownloadDetailActivity target;

  private View subTitleView;

  private View allView;

  private View delView;

  private View backView;

  private View addDownloadView;

  @UiThread
  public CourseDownloadDetailActivity_ViewBinding(CourseDownloadDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDownloadDetailActivity_ViewBinding(final CourseDownloadDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast to its type, and kept
    // in its own field so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned. They get no listener, so unbind only nulls their
    // fields.
    target.addDownloadFl = Utils.findRequiredViewAsType(source, R.id.add_download, "field 'addDownloadFl'", FrameLayout.class);
    target.downloadRv = Utils.findRequiredViewAsType(source, R.id.download_rv, "field 'downloadRv'", RecyclerView.class);
    target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.total_size_tv, "field 'totalSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'allTv' and method 'onViewClicked'");
    target.allTv = Utils.castView(view, R.id.all_tv, "field 'allTv'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onViewClicked'");
    target.delBtn = Utils.castView(view, R.id.del_btn, "field 'delBtn'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and add-download views get listeners but no activity field. Only the private
    // reference here keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_download_tv, "method 'onViewClicked'");
    addDownloadView = view;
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
    CourseDownloadDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.addDownloadFl = null;
    target.downloadRv = null;
    target.totalSizeTv = null;
    target.allTv = null;
    target.delBtn = null;

    // Every listener is set to null and its private view reference dropped, so the detached views
    // no longer call into the activity.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    allView.setOnClickListener(null);
    allView = null;
    delView.setOnClickListener(null);
    delView = null;
    backView.setOnClickListener(null);
    backView = null;
    addDownloadView.setOnClickListener(null);
    addDownloadView = null;
  }
}
