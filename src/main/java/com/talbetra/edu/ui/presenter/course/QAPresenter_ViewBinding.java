/*
 * Finds the presenter's list, ask button and error view in the inflated layout, assigns them to
 * its fields, and sends ask-button taps to onViewClicked. unbind later clears all of them and
 * detaches the tap listener.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CommonErrorView;

public class QAPresenter_ViewBinding implements Unbinder {
  private QAPresenter target;

  private View qaAskView;

  @UiThread
  public QAPresenter_ViewBinding(final QAPresenter target, View source) {
    this.target = target;

    View view;
    target.qaRv = Utils.findRequiredViewAsType(source, R.id.qa_rv, "field 'qaRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qa_ask, "field 'qaAskBtn' and method 'onViewClicked'");
    target.qaAskBtn = Utils.castView(view, R.id.qa_ask, "field 'qaAskBtn'", ImageView.class);
    // The raw view is kept so unbind can remove its click listener.
    qaAskView = view;
    // A debouncing listener stops rapid repeated taps from all reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", CommonErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAPresenter target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qaRv = null;
    target.qaAskBtn = null;
    target.errorView = null;

    qaAskView.setOnClickListener(null);
    qaAskView = null;
  }
}
