/*
 * Binds ProtocolActivity's container, its title and the three toolbar views it hides, and routes
 * clicks on back_iv to onViewClicked. The back icon has no field in the activity, so its view is
 * held only here, letting unbind detach the listener.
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

public class ProtocolActivity_ViewBinding implements Unbinder {
    private ProtocolActivity target;

    private View backView;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        // back_iv is looked up only for its click handler.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.backView = view;
        // Debounced, so a quick second tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.titleTv = null;
        target.searchIv = null;
        target.filterIv = null;
        target.numTv = null;

        // Removing the listener stops a late tap from reaching the released activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
