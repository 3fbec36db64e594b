/*
 * Binds a ChooseSharpnessDialog's sharpness list RecyclerView by id and clears it in unbind. With
 * no click bindings, unbind only has to null that one field.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ChooseSharpnessDialog_ViewBinding implements Unbinder {
  private ChooseSharpnessDialog target;

  @UiThread
  public ChooseSharpnessDialog_ViewBinding(ChooseSharpnessDialog target) {
    // Searching from the decor view requires the dialog's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSharpnessDialog_ViewBinding(ChooseSharpnessDialog target, View source) {
    this.target = target;

    target.sharpnessRv = Utils.findRequiredViewAsType(source, R.id.sharpness_rv, "field 'sharpnessRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSharpnessDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharpnessRv = null;
  }
}
