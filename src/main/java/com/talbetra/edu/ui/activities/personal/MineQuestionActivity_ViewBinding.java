/*
 * Connects MineQuestionActivity to its layout. The constructor finds the back arrow, empty view
 * and question list by id under a root view, stores them in the activity's fields, and sends
 * back-arrow clicks to onViewClicked. unbind clears those fields and the one click listener, and
 * it may run only once per instance.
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

public class MineQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private MineQuestionActivity target;

    private View mineQuestionBackView;

    @UiThread
    public MineQuestionActivity_ViewBinding(MineQuestionActivity target) {
        // Searches the activity window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineQuestionActivity_ViewBinding(final MineQuestionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mine_question_back, "field 'mineQuestionBack' and method 'onViewClicked'");
        target.mineQuestionBack = Utils.castView(view, R.id.mine_question_back, "field 'mineQuestionBack'", ImageView.class);
        mineQuestionBackView = view;
        // The debounced listener calls the no-argument handler, which closes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // Found and cast in one call; these views have no listener, so unbind only nulls them.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineQuestionBack = null;
        target.emptyView = null;
        target.questionList = null;

        // Detaching the listener drops the anonymous class's reference back to the activity.
        mineQuestionBackView.setOnClickListener(null);
        mineQuestionBackView = null;
    }
}
