/*
 * Binds RegPresenter's five fields from a source view; only reg_btn gets a debounced click
 * listener, which calls the no-argument onViewClicked. unbind nulls the fields, removes that
 * listener and throws if called twice.
 */
package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegPresenter_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated call is detected.
   */
  private RegPresenter target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View regBtnView;

  @UiThread
  public RegPresenter_ViewBinding(final RegPresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", CustomEdtText.class);
    view = Utils.findRequiredView(source, R.id.reg_btn, "field 'regBtn' and method 'onViewClicked'");
    target.regBtn = Utils.castView(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
    regBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegPresenter target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.pwdEdt = null;
    target.regBtn = null;
    target.protocolTv = null;

    regBtnView.setOnClickListener(null);
    regBtnView = null;
  }
}
