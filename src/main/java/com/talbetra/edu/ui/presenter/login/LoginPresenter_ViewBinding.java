package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

import d.c.c_2;
import d.c.g_2;

public class LoginPresenter_ViewBinding implements Unbinder {
  private LoginPresenter target;

  private View loginBtnView;

  private View codeLoginView;

  private View forgetPwdView;

  private View wechatView;

  private View qqView;

  private View blogView;

  @w0
  public LoginPresenter_ViewBinding(final LoginPresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = g_2.f(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.pwdEdt = g_2.f(source, R.id.pwd_edt, "field 'pwdEdt'", CustomEdtText.class);
    view = g_2.e(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = g_2.c(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = g_2.e(source, R.id.code_login_tv, "field 'codeLoginTv' and method 'onViewClicked'");
    target.codeLoginTv = g_2.c(view, R.id.code_login_tv, "field 'codeLoginTv'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = g_2.e(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onViewClicked'");
    target.forgetPwdTv = g_2.c(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = g_2.e(source, R.id.wechat_iv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = g_2.c(view, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = g_2.e(source, R.id.qq_iv, "field 'qqIv' and method 'onViewClicked'");
    target.qqIv = g_2.c(view, R.id.qq_iv, "field 'qqIv'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = g_2.e(source, R.id.blog_iv, "field 'blogIv' and method 'onViewClicked'");
    target.blogIv = g_2.c(view, R.id.blog_iv, "field 'blogIv'", ImageView.class);
    blogView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protocolTv = g_2.f(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    LoginPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.pwdEdt = null;
    target.loginBtn = null;
    target.codeLoginTv = null;
    target.forgetPwdTv = null;
    target.wechatIv = null;
    target.qqIv = null;
    target.blogIv = null;
    target.protocolTv = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    blogView.setOnClickListener(null);
    blogView = null;
  }
}
