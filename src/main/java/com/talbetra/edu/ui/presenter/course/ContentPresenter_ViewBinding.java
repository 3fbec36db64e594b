/*
 * Binds ContentPresenter's list and two image views by id, and routes clicks on both images
 * through debounced listeners to onViewClicked. unbind nulls the three fields and removes both
 * listeners. It must follow construction and may run only once.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContentPresenter_ViewBinding implements Unbinder {
  private ContentPresenter target;

  /**
   * Kept only so unbind can remove the listener. liveIvView serves the same purpose.
   */
  private View evaluateIvView;

  private View liveIvView;

  @UiThread
  public ContentPresenter_ViewBinding(final ContentPresenter target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field, so the layout must hold all three ids.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.evaluate_iv, "field 'evaluateIv' and method 'onViewClicked'");
    target.evaluateIv = Utils.castView(view, R.id.evaluate_iv, "field 'evaluateIv'", ImageView.class);
    evaluateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv, "field 'liveIv' and method 'onViewClicked'");
    target.liveIv = Utils.castView(view, R.id.live_iv, "field 'liveIv'", ImageView.class);
    liveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentPresenter target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.evaluateIv = null;
    target.liveIv = null;

    // Clearing the listeners drops the views' references to the presenter.
    evaluateIvView.setOnClickListener(null);
    evaluateIvView = null;
    liveIvView.setOnClickListener(null);
    liveIvView = null;
  }
}
