/*
 * Connects OutlinePresenter's outlineRv field to the outline_rv view, failing if that view is
 * missing or of another type. unbind sets the field back to null.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class OutlinePresenter_ViewBinding implements Unbinder {
    private OutlinePresenter target;

    @UiThread
    public OutlinePresenter_ViewBinding(OutlinePresenter target, View source) {
        this.target = target;

        target.outlineRv = Utils.findRequiredViewAsType(source, R.id.outline_rv, "field 'outlineRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutlinePresenter target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outlineRv = null;
    }
}
