/*
 * Binds ExamTypeActivity's container field to the FrameLayout with id container and clears it
 * again on unbind.
 */
package com.talbetra.edu.ui.activities.login;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;

public class ExamTypeActivity_ViewBinding implements Unbinder {
    private ExamTypeActivity target;

    /**
     * Looks the view up in the activity's decor view, so it must run after setContentView.
     */
    @UiThread
    public ExamTypeActivity_ViewBinding(ExamTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamTypeActivity_ViewBinding(ExamTypeActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamTypeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }

}
