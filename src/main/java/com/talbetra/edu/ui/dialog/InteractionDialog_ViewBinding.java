/*
 * Binds InteractionDialog's four timer labels and nine clickable views. Every click goes through a
 * DebouncingOnClickListener to the dialog's single onViewClicked, which switches on the view id.
 * The dialog creates this binding through ButterKnife.bind(this) in onCreate, after
 * setContentView, so the decor view already holds the layout. unbind reverses the work once: it
 * nulls the label fields and detaches each listener, and a second call throws.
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

public class InteractionDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and used to tell whether the bindings are still live.
   */
  private InteractionDialog target;

  /**
   * The nine view references are kept only so unbind can remove their listeners.
   */
  private View closeIv;

  private View helloIv;

  private View knowIv;

  private View unknowIv;

  private View flowerIv;

  private View helloTv;

  private View knowTv;

  private View unknowTv;

  private View flowerTv;

  @UiThread
  public InteractionDialog_ViewBinding(InteractionDialog target) {
    // Searches the dialog's decor view, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionDialog_ViewBinding(final InteractionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when an id is missing,
    // so the layout must contain all four timer ids.
    target.timerTvFl = Utils.findRequiredViewAsType(source, R.id.timer_fl, "field 'timerTvFl'", TextView.class);
    target.timerTvUnk = Utils.findRequiredViewAsType(source, R.id.timer_unk, "field 'timerTvUnk'", TextView.class);
    target.timerTvH = Utils.findRequiredViewAsType(source, R.id.timer_h, "field 'timerTvH'", TextView.class);
    target.timerTvK = Utils.findRequiredViewAsType(source, R.id.timer_k, "field 'timerTvK'", TextView.class);
    // Close gets a listener even though onViewClicked has no case for it; its click reaches only
    // the dismiss at the end of that method.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIv = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, across all
    // of its listeners, so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hello_iv, "method 'onViewClicked'");
    helloIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_iv, "method 'onViewClicked'");
    knowIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknow_iv, "method 'onViewClicked'");
    unknowIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_iv, "method 'onViewClicked'");
    flowerIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hello_tv, "method 'onViewClicked'");
    helloTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_tv, "method 'onViewClicked'");
    knowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknow_tv, "method 'onViewClicked'");
    unknowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_tv, "method 'onViewClicked'");
    flowerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is cleared before anything else, so a second call hits the IllegalStateException
   * instead of dereferencing nulled views.
   */
  @Override
  @CallSuper
  public void unbind() {
    InteractionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's start methods would dereference null labels; running timers still
    // update the views they captured.
    target.timerTvFl = null;
    target.timerTvUnk = null;
    target.timerTvH = null;
    target.timerTvK = null;

    closeIv.setOnClickListener(null);
    closeIv = null;
    helloIv.setOnClickListener(null);
    helloIv = null;
    knowIv.setOnClickListener(null);
    knowIv = null;
    unknowIv.setOnClickListener(null);
    unknowIv = null;
    flowerIv.setOnClickListener(null);
    flowerIv = null;
    helloTv.setOnClickListener(null);
    helloTv = null;
    knowTv.setOnClickListener(null);
    knowTv = null;
    unknowTv.setOnClickListener(null);
    unknowTv = null;
    flowerTv.setOnClickListener(null);
    flowerTv = null;
  }
}
