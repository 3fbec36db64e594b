/*
 * Connects LoginPresenter's fields and click handler to views looked up in a source view, then
 * disconnects them. The constructor finds each required id, casts it to the field's type and
 * assigns it. For the six clickable views it also keeps a reference and installs a debounced
 * listener that forwards the clicked view to onViewClicked. unbind clears the fields and
 * listeners; a second call throws because target is already null.
 */
package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginPresenter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-cleared flag.
   */
  private LoginPresenter target;

  /**
   * These view references exist only so unbind can remove their click listeners afterwards.
   */
  private View loginBtnView;

  private View codeLoginView;

  private View forgetPwdView;

  private View wechatView;

  private View qqView;

  private View blogView;

  /**
   * findRequiredView fails with a message naming the field when the id is absent from source, and
   * castView fails when the view has a different type, so a layout mismatch surfaces at bind time.
   */
  @UiThread
  public LoginPresenter_ViewBinding(final LoginPresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", CustomEdtText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login_tv, "field 'codeLoginTv' and method 'onViewClicked'");
    target.codeLoginTv = Utils.castView(view, R.id.code_login_tv, "field 'codeLoginTv'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onViewClicked'");
    target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_iv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "field 'qqIv' and method 'onViewClicked'");
    target.qqIv = Utils.castView(view, R.id.qq_iv, "field 'qqIv'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_iv, "field 'blogIv' and method 'onViewClicked'");
    target.blogIv = Utils.castView(view, R.id.blog_iv, "field 'blogIv'", ImageView.class);
    blogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // protocolTv gets no click listener; its links are handled by the LinkMovementMethod set in
    // createView.
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPresenter target = this.target;
    // Guards against a second unbind.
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

    // Clearing the listeners stops the views from holding closures that reference the presenter.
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
