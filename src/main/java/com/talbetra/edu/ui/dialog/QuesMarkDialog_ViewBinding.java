/*
 * Finds the mark frame layout in a QuesMarkDialog's view tree and stores it in the dialog's markFl
 * field; no click handlers are bound. unbind() clears that field and throws if called a second
 * time.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class QuesMarkDialog_ViewBinding implements Unbinder {
  private QuesMarkDialog target;

  @UiThread
  public QuesMarkDialog_ViewBinding(QuesMarkDialog target) {
    // Searches from the window's decor view, which contains the dialog's content once it has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuesMarkDialog_ViewBinding(QuesMarkDialog target, View source) {
    this.target = target;

    target.markFl = Utils.findRequiredViewAsType(source, R.id.mark_fl, "field 'markFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesMarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markFl = null;
  }
}
