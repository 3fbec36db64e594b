/*
 * Binds the watch-history screen's views into the activity's fields and sends clicks on the
 * delete, back and edit views to the activity's onViewClicked through debounced listeners. The
 * constructor does every lookup at once, and each required view fails there if it is missing or of
 * the wrong type. unbind reverses this by nulling the activity's fields and detaching the three
 * listeners. It may run only once per binding.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners after the
 * activity's fields have been cleared.
 */
public class WatchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the flag that unbind checks to refuse a second call.
   */
  private WatchHistoryActivity target;

  private View deleteCheckedCourseView;

  private View watchHistoryBackView;

  private View watchHistoryEditView;

  @UiThread
  public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchHistoryActivity_ViewBinding(final WatchHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.checkedAll = Utils.findRequiredViewAsType(source, R.id.checked_all, "field 'checkedAll'", ToggleButton.class);
    // Looked up as a plain View first because the same instance serves both the field cast and the
    // click listener kept for unbind.
    view = Utils.findRequiredView(source, R.id.delete_checked_course, "field 'deleteCheckedCourse' and method 'onViewClicked'");
    target.deleteCheckedCourse = Utils.castView(view, R.id.delete_checked_course, "field 'deleteCheckedCourse'", Button.class);
    deleteCheckedCourseView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.watch_history_back, "field 'watchHistoryBack' and method 'onViewClicked'");
    target.watchHistoryBack = Utils.castView(view, R.id.watch_history_back, "field 'watchHistoryBack'", ImageView.class);
    watchHistoryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_history_edit, "field 'watchHistoryEdit' and method 'onViewClicked'");
    target.watchHistoryEdit = Utils.castView(view, R.id.watch_history_edit, "field 'watchHistoryEdit'", TextView.class);
    watchHistoryEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPanel = Utils.findRequiredViewAsType(source, R.id.edit_panel, "field 'editPanel'", LinearLayout.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.emptyHistory = Utils.findRequiredViewAsType(source, R.id.empty_history, "field 'emptyHistory'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchHistoryActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before any field, so the guard above trips on a later call
    // even if a following step throws.
    this.target = null;

    target.checkedAll = null;
    target.deleteCheckedCourse = null;
    target.progressBar = null;
    target.watchHistoryBack = null;
    target.watchHistoryEdit = null;
    target.editPanel = null;
    target.historyList = null;
    target.emptyHistory = null;
    target.selectTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    deleteCheckedCourseView.setOnClickListener(null);
    deleteCheckedCourseView = null;
    watchHistoryBackView.setOnClickListener(null);
    watchHistoryBackView = null;
    watchHistoryEditView.setOnClickListener(null);
    watchHistoryEditView = null;
  }
}
