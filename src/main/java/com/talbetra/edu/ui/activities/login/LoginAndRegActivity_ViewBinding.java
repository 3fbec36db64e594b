/*
 * Connects LoginAndRegActivity's back icon, switch text and container to their views, and routes
 * clicks on the first two to onViewClicked. The two clickable views are also kept here, so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.talbetra.edu.ui.activities.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginAndRegActivity_ViewBinding implements Unbinder {
    private LoginAndRegActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View backView;
    private View switchTvView;

    @UiThread
    public LoginAndRegActivity_ViewBinding(LoginAndRegActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAndRegActivity_ViewBinding(LoginAndRegActivity target, View source) {
        this.target = target;

        View view;
        // The found view is cast to the field type; a missing or mistyped view fails here with the
        // quoted description.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        this.backView = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap
        // does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_tv, "field 'switchTv' and method 'onViewClicked'");
        target.switchTv = Utils.castView(view, R.id.switch_tv, "field 'switchTv'", TextView.class);
        this.switchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAndRegActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.switchTv = null;
        target.container = null;

        // Listeners are removed so the views no longer call into the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.switchTvView.setOnClickListener(null);
        this.switchTvView = null;
    }
}
