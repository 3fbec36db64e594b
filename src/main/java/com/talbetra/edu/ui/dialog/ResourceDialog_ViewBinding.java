/*
 * Binds ResourceDialog's container field to the layout's outline_fl frame, so the field name
 * differs from the id. Close-icon clicks go to onViewClicked() without the view argument. unbind()
 * sets the field to null, removes the close listener and throws on a second call.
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

public class ResourceDialog_ViewBinding implements Unbinder {
  private ResourceDialog target;

  private View closeIvView;

  @UiThread
  public ResourceDialog_ViewBinding(ResourceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceDialog_ViewBinding(final ResourceDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing id is reported as 'container' and not
    // by the id's name.
    target.container = Utils.findRequiredViewAsType(source, R.id.outline_fl, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is nulled; the container view itself stays in the dialog's layout.
    target.container = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
