/*
 * Binds MineHandoutActivity's back image, handout list and empty-state layout from a root view and
 * sends debounced back clicks to the activity's no-argument onViewClicked. The one-argument
 * constructor uses the window's decor view as root. unbind nulls the three fields, detaches the
 * listener and throws if run a second time.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineHandoutActivity_ViewBinding implements Unbinder {
    private MineHandoutActivity target;
    /**
     * Kept apart from the activity's field so unbind can still reach the view to remove its
     * listener.
     */
    private View handoutBackView;

    @UiThread
    public MineHandoutActivity_ViewBinding(MineHandoutActivity mineHandoutActivity) {
        this(mineHandoutActivity, mineHandoutActivity.getWindow().getDecorView());
    }

    @UiThread
    public MineHandoutActivity_ViewBinding(final MineHandoutActivity mineHandoutActivity, View view) {
        this.target = mineHandoutActivity;
        View handoutBack = Utils.findRequiredView(view, R.id.handout_back, "field 'handoutBack' and method 'onViewClicked'");
        mineHandoutActivity.handoutBack = Utils.castView(handoutBack, R.id.handout_back, "field 'handoutBack'", ImageView.class);
        this.handoutBackView = handoutBack;
        handoutBack.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // The handler takes no argument, so the clicked view is dropped here.
                mineHandoutActivity.onViewClicked();
            }
        });
        mineHandoutActivity.handoutList = Utils.findRequiredViewAsType(view, R.id.handout_list, "field 'handoutList'", RecyclerView.class);
        mineHandoutActivity.emptyHandout = Utils.findRequiredViewAsType(view, R.id.empty_handout, "field 'emptyHandout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineHandoutActivity mineHandoutActivity = this.target;
        // A null target means unbind already ran, and the call falls through to the exception.
        if (mineHandoutActivity != null) {
            this.target = null;
            mineHandoutActivity.handoutBack = null;
            mineHandoutActivity.handoutList = null;
            mineHandoutActivity.emptyHandout = null;
            this.handoutBackView.setOnClickListener(null);
            this.handoutBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
