package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.TextView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

import d.c.c_2;
import d.c.g_2;

/**
 * Holds the field bindings and the click listener for BindPhonePresenter, keeping the button view
 * so its listener can be cleared.
 */
public class BindPhonePresenter_ViewBinding implements Unbinder {
  private BindPhonePresenter target;

  private View viewRegBtn;

  @w0
  public BindPhonePresenter_ViewBinding(final BindPhonePresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = g_2.f(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.codeEdt = g_2.f(source, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
    // regBtn serves both as a field and as the click source that calls onViewClicked.
    view = g_2.e(source, R.id.reg_btn, "field 'regBtn' and method 'onViewClicked'");
    target.regBtn = g_2.c(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
    viewRegBtn = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
    target.protocolTv = g_2.f(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    BindPhonePresenter target = this.target;
    // Unbinding twice throws an exception, so the caller must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.regBtn = null;
    target.protocolTv = null;

    // The listener captures the target, so it is cleared to release the presenter.
    viewRegBtn.setOnClickListener(null);
    viewRegBtn = null;
  }
}
