/*
 * Connects a ChangeNicknameDialog's cancel and confirm text views and its nickname field by id,
 * and routes clicks on both text views to the dialog's onViewClicked. Each clickable view is
 * looked up once, cast to TextView for its field, and kept so unbind can remove its listener.
 * unbind then nulls every bound field and fails if called twice.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ChangeNicknameDialog_ViewBinding implements Unbinder {
  private ChangeNicknameDialog target;

  private View dialogCancelView;

  private View dialogDeleteView;

  @UiThread
  public ChangeNicknameDialog_ViewBinding(ChangeNicknameDialog target) {
    // Views are searched from the dialog window's decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameDialog_ViewBinding(final ChangeNicknameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
    // castView checks the found view's type and fails with a message naming the field if it is not
    // a TextView.
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
    dialogCancelView = view;
    // Debouncing stops a rapid double tap on confirm from posting the nickname event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_delete, "field 'dialogDelete' and method 'onViewClicked'");
    target.dialogDelete = Utils.castView(view, R.id.dialog_delete, "field 'dialogDelete'", TextView.class);
    dialogDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCancel = null;
    target.dialogDelete = null;
    target.editNickname = null;

    // Removing the listeners drops the views' references back to the dialog.
    dialogCancelView.setOnClickListener(null);
    dialogCancelView = null;
    dialogDeleteView.setOnClickListener(null);
    dialogDeleteView = null;
  }
}
