/*
 * Binds InteractionLandDialog's four timer labels and five click targets (close plus four
 * containers). Each click goes through a DebouncingOnClickListener to onViewClicked.
 * ButterKnife.bind(this) in the dialog's onCreate builds this binding after setContentView. unbind
 * clears the labels and listeners once and throws on a repeat call.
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

public class InteractionLandDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private InteractionLandDialog target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View closeIv;

  private View helloCl;

  private View knowCl;

  private View unknowCl;

  private View flowerCl;

  @UiThread
  public InteractionLandDialog_ViewBinding(InteractionLandDialog target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionLandDialog_ViewBinding(final InteractionLandDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if an id is absent from the layout.
    target.timerTvFl = Utils.findRequiredViewAsType(source, R.id.timer_fl, "field 'timerTvFl'", TextView.class);
    target.timerTvUnk = Utils.findRequiredViewAsType(source, R.id.timer_unk, "field 'timerTvUnk'", TextView.class);
    target.timerTvH = Utils.findRequiredViewAsType(source, R.id.timer_h, "field 'timerTvH'", TextView.class);
    target.timerTvK = Utils.findRequiredViewAsType(source, R.id.timer_k, "field 'timerTvK'", TextView.class);
    // Every listener forwards to the same onViewClicked, which tells the targets apart by id; the
    // debouncing listener drops a second click that arrives right after the first.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hello_cl, "method 'onViewClicked'");
    helloCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_cl, "method 'onViewClicked'");
    knowCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknow_cl, "method 'onViewClicked'");
    unknowCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_cl, "method 'onViewClicked'");
    flowerCl = view;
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
    InteractionLandDialog target = this.target;
    // Cleared first, so a repeated unbind fails here before it touches nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Running CooldownTimers keep their own label references after this.
    target.timerTvFl = null;
    target.timerTvUnk = null;
    target.timerTvH = null;
    target.timerTvK = null;

    closeIv.setOnClickListener(null);
    closeIv = null;
    helloCl.setOnClickListener(null);
    helloCl = null;
    knowCl.setOnClickListener(null);
    knowCl = null;
    unknowCl.setOnClickListener(null);
    unknowCl = null;
    flowerCl.setOnClickListener(null);
    flowerCl = null;
  }
}
