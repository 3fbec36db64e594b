package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds the views of ChangePhoneActivity, routing clicks on back, get-code and bind to
 * onViewClicked.
 */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View icBackView;

  private View getVerifyCodeView;

  private View bindPhoneView;

  @w0
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the root for finding views by id.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // These three views are looked up once and kept so their click listeners can be removed on
    // unbind.
    view = g_2.e(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = g_2.c(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.currentNumber = g_2.f(source, R.id.current_number, "field 'currentNumber'", TextView.class);
    view = g_2.e(source, R.id.get_verify_code, "field 'getVerifyCode' and method 'onViewClicked'");
    target.getVerifyCode = g_2.c(view, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = g_2.e(source, R.id.bind_phone, "field 'bindPhone' and method 'onViewClicked'");
    target.bindPhone = g_2.c(view, R.id.bind_phone, "field 'bindPhone'", Button.class);
    bindPhoneView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editPhone = g_2.f(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.verifyCode = g_2.f(source, R.id.verify_code, "field 'verifyCode'", EditText.class);
  }

  @Override
  @i_2
  public void a() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.currentNumber = null;
    target.getVerifyCode = null;
    target.bindPhone = null;
    target.editPhone = null;
    target.verifyCode = null;

    // Removes click listeners so the views no longer refer to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
