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

public class RegPresenter_ViewBinding implements Unbinder {
  private RegPresenter target;

  private View regBtnView;

  @w0
  public RegPresenter_ViewBinding(final RegPresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = g_2.f(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.codeEdt = g_2.f(source, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
    target.pwdEdt = g_2.f(source, R.id.pwd_edt, "field 'pwdEdt'", CustomEdtText.class);
    view = g_2.e(source, R.id.reg_btn, "field 'regBtn' and method 'onViewClicked'");
    target.regBtn = g_2.c(view, R.id.reg_btn, "field 'regBtn'", TextView.class);
    regBtnView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked();
      }
    });
    target.protocolTv = g_2.f(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    RegPresenter target = this.target;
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
