/*
 * Wires LogOffActivity's title-bar fields and its two click targets to a layout tree. The title,
 * search and filter views are looked up and assigned to fields. The back and log-off views have no
 * fields and only get listeners that forward to onViewClicked. They are kept so unbind can detach
 * those listeners. unbind clears the fields and listeners and throws if called a second time.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class LogOffActivity_ViewBinding implements Unbinder {
    private LogOffActivity target;

    private View backView;
    private View logOffButtonView;

    @UiThread
    public LogOffActivity_ViewBinding(LogOffActivity target) {
        // The window's decor view is the root, so the layout must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);

        View view;
        // These views are required only for their click handling, so the message names the method
        // and no field.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.log_off_btn, "method 'onViewClicked'");
        logOffButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogOffActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.searchIv = null;
        target.filterIv = null;

        // Detaching the listeners releases the anonymous classes that hold the activity.
        backView.setOnClickListener(null);
        backView = null;
        logOffButtonView.setOnClickListener(null);
        logOffButtonView = null;
    }
}
