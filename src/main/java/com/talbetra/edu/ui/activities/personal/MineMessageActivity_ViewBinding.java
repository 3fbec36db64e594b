/*
 * Connects MineMessageActivity to its layout. The constructor finds each required view by id and
 * casts it to the type of the matching activity field. Clicks on the back arrow and the clear
 * button are sent to onViewClicked(View). unbind clears the activity's view fields and removes
 * those two click listeners, and it may run only once per instance.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind checks this and throws.
     */
    private MineMessageActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View messageBackView;
    private View clearMessageView;

    @UiThread
    public MineMessageActivity_ViewBinding(MineMessageActivity target) {
        // The window's decor view is the search root, so the content view must already be set
        // before lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.message_back, "field 'messageBack' and method 'onViewClicked'");
        target.messageBack = Utils.castView(view, R.id.message_back, "field 'messageBack'", ImageView.class);
        messageBackView = view;
        // Both clickable views go to the same handler, which branches on the clicked view's id.
        // The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are found and cast in one call and are not tracked for
        // unbind.
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'noMessage'", LinearLayout.class);
        target.allMessage = Utils.findRequiredViewAsType(source, R.id.all_message, "field 'allMessage'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.clear_message, "field 'clearMessage' and method 'onViewClicked'");
        target.clearMessage = Utils.castView(view, R.id.clear_message, "field 'clearMessage'", TextView.class);
        clearMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineMessageActivity target = this.target;
        // Fails at once when the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBack = null;
        target.noMessage = null;
        target.allMessage = null;
        target.clearMessage = null;
        target.messageList = null;

        // Detaching the listeners drops the anonymous classes' references back to the activity.
        messageBackView.setOnClickListener(null);
        messageBackView = null;
        clearMessageView.setOnClickListener(null);
        clearMessageView = null;
    }
}
