/*
 * Binds an ApplyDialog's QR image and phone text fields by id and sends clicks on its close icon
 * to onViewClicked, with unbind reversing both. The single-argument constructor searches the
 * dialog window's decor view, and unbind throws if called a second time.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ApplyDialog_ViewBinding implements Unbinder {
  private ApplyDialog target;

  private View closeIvView;

  @UiThread
  public ApplyDialog_ViewBinding(ApplyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDialog_ViewBinding(final ApplyDialog target, View source) {
    this.target = target;

    View view;
    target.qaIv = Utils.findRequiredViewAsType(source, R.id.qa_iv, "field 'qaIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    // The debouncing listener drops repeat taps until the main thread re-enables clicks.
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
    ApplyDialog target = this.target;
    // target is cleared before the fields, so a second call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qaIv = null;
    target.phoneTv = null;

    // Detaching the listener releases the close view's hold on the dialog.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
