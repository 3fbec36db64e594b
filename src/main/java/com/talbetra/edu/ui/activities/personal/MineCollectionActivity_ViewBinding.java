/*
 * Binds MineCollectionActivity's empty-state layout, back image and course RecyclerView from a
 * root view into the activity's fields, and sends clicks on the back image to onViewClicked
 * through a debouncing listener. The one-argument constructor takes the window's decor view as
 * root, so the activity's content view has to be set before it runs. unbind undoes every binding
 * once; a second call throws.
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

public class MineCollectionActivity_ViewBinding implements Unbinder {
    private MineCollectionActivity target;
    /**
     * Holds the back view apart from the activity's field so unbind can still detach its listener
     * after the field is nulled.
     */
    private View collectionBackView;

    @UiThread
    public MineCollectionActivity_ViewBinding(MineCollectionActivity mineCollectionActivity) {
        this(mineCollectionActivity, mineCollectionActivity.getWindow().getDecorView());
    }

    @UiThread
    public MineCollectionActivity_ViewBinding(final MineCollectionActivity mineCollectionActivity, View view) {
        this.target = mineCollectionActivity;
        mineCollectionActivity.noCollection = Utils.findRequiredViewAsType(view, R.id.no_collection, "field 'noCollection'", LinearLayout.class);
        // Looked up once and used for both the field and the click listener; the description names
        // both uses, so a missing view's error shows each of them.
        View collectionBack = Utils.findRequiredView(view, R.id.collection_back, "field 'collectionBack' and method 'onViewClicked'");
        mineCollectionActivity.collectionBack = Utils.castView(collectionBack, R.id.collection_back, "field 'collectionBack'", ImageView.class);
        this.collectionBackView = collectionBack;
        collectionBack.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCollectionActivity.onViewClicked(view);
            }
        });
        mineCollectionActivity.courseList = Utils.findRequiredViewAsType(view, R.id.course_list, "field 'courseList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCollectionActivity mineCollectionActivity = this.target;
        // target being null marks the bindings as cleared, which is what makes a repeat unbind
        // throw instead of touching views again.
        if (mineCollectionActivity != null) {
            this.target = null;
            mineCollectionActivity.noCollection = null;
            mineCollectionActivity.collectionBack = null;
            mineCollectionActivity.courseList = null;
            this.collectionBackView.setOnClickListener(null);
            this.collectionBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
