/*
 * Connects BindPhonePresenter's annotated fields and its click handler to the views of an inflated
 * layout, and undoes that on unbind. Each lookup throws if its id is missing or the view has the
 * wrong type, so the layout must contain all four ids.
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

public class BindPhonePresenter_ViewBinding implements Unbinder {
  private BindPhonePresenter target;

  /**
   * Kept so that unbind can detach the click listener from the register button.
   */
  private View viewRegBtn;

  @UiThread
  public BindPhonePresenter_ViewBinding(final BindPhonePresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
    view = Utils.findRequiredView(source, R.id.reg_btn, "field 'regBtn' and method 'onViewClicked'");
    target.regBtn = Utils.castView(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
    viewRegBtn = view;
    // Forwards a tap to onViewClicked, then ignores further taps until the debouncing base's
    // re-enable runnable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhonePresenter target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.regBtn = null;
    target.protocolTv = null;

    viewRegBtn.setOnClickListener(null);
    viewRegBtn = null;
  }
}
