/*
 * Connects CodeLoginPresenter's five annotated fields and its shared click handler to an inflated
 * layout, and reverses that on unbind. Each lookup throws if its id is absent or the view has the
 * wrong type. The layout must therefore contain all eight ids: phone_edt, code_edt, login_btn,
 * login_tv, protocol_tv, wechat_iv, qq_iv and blog_iv.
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

public class CodeLoginPresenter_ViewBinding implements Unbinder {
  private CodeLoginPresenter target;

  /**
   * There is one field per clickable view: login_btn, login_tv and the three icons. Each is kept
   * only so that unbind can detach its listener.
   */
  private View viewLoginBtn;

  private View viewQqIv;

  private View viewLoginTv;

  private View viewBlogIv;

  private View viewWechatIv;

  @UiThread
  public CodeLoginPresenter_ViewBinding(final CodeLoginPresenter target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    viewLoginBtn = view;
    // Every listener here forwards the tapped view to onViewClicked, which chooses the action by
    // the view's id. The debouncing base ignores further taps until its re-enable runnable runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    // The three icons have no matching fields in the presenter; they are looked up only so a click
    // listener can be attached.
    view = Utils.findRequiredView(source, R.id.wechat_iv, "method 'onViewClicked'");
    viewWechatIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onViewClicked'");
    viewQqIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_iv, "method 'onViewClicked'");
    viewBlogIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginPresenter target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.loginBtn = null;
    target.loginTv = null;
    target.protocolTv = null;

    // Each listener captures the presenter, so removing them stops the views from holding it once
    // the fields are nulled.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewWechatIv.setOnClickListener(null);
    viewWechatIv = null;
    viewQqIv.setOnClickListener(null);
    viewQqIv = null;
    viewBlogIv.setOnClickListener(null);
    viewBlogIv = null;
  }
}
