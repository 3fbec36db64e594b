/*
 * Binds OutlineDialog's container frame and connects the close icon to onViewClicked() through a
 * debouncing listener, so a rapid double tap makes one call. unbind() sets the container field to
 * null and removes the listener. target is cleared first, so a second unbind throws.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class OutlineDialog_ViewBinding implements Unbinder {
  private OutlineDialog target;

  private View closeIvView;

  @UiThread
  public OutlineDialog_ViewBinding(OutlineDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutlineDialog_ViewBinding(final OutlineDialog target, View source) {
    this.target = target;

    View view;
    // Assigns the dialog's public field directly, which is why outlineFl cannot be private.
    target.outlineFl = Utils.findRequiredViewAsType(source, R.id.outline_fl, "field 'outlineFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The dialog's handler takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutlineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outlineFl = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
