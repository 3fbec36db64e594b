/*
 * Wires ForgetPwdPresenter to its inflated layout by assigning the four input fields and the
 * submit button. Clicks on the submit button and the code-login link both go through debounced
 * listeners to the same onViewClicked. Each listener passes the clicked view, so the method can
 * branch on its id. unbind clears the five fields and both listeners, and a second call throws.
 */
package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

public class ForgetPwdPresenter_ViewBinding implements Unbinder {
    private ForgetPwdPresenter target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View viewLoginBtn;
    private View viewCodeLoginTv;

    @UiThread
    public ForgetPwdPresenter_ViewBinding(final ForgetPwdPresenter target, View view) {
        this.target = target;

        View view2;
        target.phoneEdt = Utils.findRequiredViewAsType(view, R.id.phone_edt, "field 'phoneEdt'", CustomEdtText.class);
        target.codeEdt = Utils.findRequiredViewAsType(view, R.id.code_edt, "field 'codeEdt'", CustomEdtText.class);
        target.pwdEdt = Utils.findRequiredViewAsType(view, R.id.pwd_edt, "field 'pwdEdt'", CustomEdtText.class);
        // This id serves both as the sureBtn field and as a click target, so one lookup feeds
        // both.
        view2 = Utils.findRequiredView(view, R.id.login_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view2, R.id.login_btn, "field 'sureBtn'", TextView.class);
        viewLoginBtn = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.againPwdEdt = Utils.findRequiredViewAsType(view, R.id.again_pwd_edt, "field 'againPwdEdt'", CustomEdtText.class);
        // The code-login link is bound only for its click and is stored in no presenter field.
        view2 = Utils.findRequiredView(view, R.id.code_login_tv, "method 'onViewClicked'");
        viewCodeLoginTv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdPresenter target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEdt = null;
        target.codeEdt = null;
        target.pwdEdt = null;
        target.sureBtn = null;
        target.againPwdEdt = null;

        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
        viewCodeLoginTv.setOnClickListener(null);
        viewCodeLoginTv = null;
    }
}
