/*
 * Fills ExamTypePresenter's tabTvs array with the labels found in the inflated layout, in the same
 * order as the @BindViews list. No click listeners are set here, because the presenter attaches
 * its own in createView. unbind only clears the array reference, and calling it a second time
 * throws.
 */
package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ExamTypePresenter_ViewBinding implements Unbinder {
    private ExamTypePresenter target;

    @UiThread
    public ExamTypePresenter_ViewBinding(ExamTypePresenter target, View view) {
        this.target = target;

        // Every lookup is required and fails when its id is missing, so no nulls reach the filter.
        // As a result the array always holds nine views, in the order listed.
        target.tabTvs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.guokao_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.shengkao_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.xts_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.sydw_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.teacher_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tegang_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.bank_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.dl_tv, "field 'tabTvs'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.lxry_tv, "field 'tabTvs'", TextView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamTypePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // There are no listeners to detach here, since this binding never set any.
        target.tabTvs = null;

    }
}
