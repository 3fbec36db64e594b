package com.talbetra.edu.ui.presenter.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.b.CallSuper;
import b.b.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.Utils;

/**
 * Binds the outline RecyclerView into the presenter; unbind clears it and may run only once.
 */
public class OutlinePresenter_ViewBinding implements Unbinder {
    private OutlinePresenter target;

    @UiThread
    public OutlinePresenter_ViewBinding(OutlinePresenter target, View source) {
        this.target = target;

        target.outlineRv = Utils.f(source, R.id.outline_rv, "field 'outlineRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutlinePresenter target = this.target;
        // A second unbind throws, which exposes a double teardown of the presenter.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outlineRv = null;
    }
}
