/*
 * Connects CourseResPresenter's resRv field to the res_rv view, failing if that view is missing or
 * of another type. unbind sets the field back to null.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class CourseResPresenter_ViewBinding implements Unbinder {
    private CourseResPresenter target;

    @UiThread
    public CourseResPresenter_ViewBinding(CourseResPresenter target, View source) {
        this.target = target;

        target.resRv = Utils.findRequiredViewAsType(source, R.id.res_rv, "field 'resRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseResPresenter target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resRv = null;
    }
}
