/*
 * Connects MineHomeworkActivity to its layout. The constructor finds each required view by id
 * under a root view and writes it into the activity's public fields. It also attaches click
 * listeners to the back arrow and both tab headers and keeps a reference to each clickable view.
 * unbind undoes this by nulling the activity's fields and detaching the listeners, and it may run
 * only once per binding instance.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineHomeworkActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private MineHomeworkActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View homeworkBackView;
    private View chosenHomeworkView;
    private View mineHomeworkView;

    @UiThread
    public MineHomeworkActivity_ViewBinding(MineHomeworkActivity target) {
        // With no explicit root, lookups search the activity window's whole decor view, so the
        // layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineHomeworkActivity_ViewBinding(final MineHomeworkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.homework_back, "field 'homeworkBack' and method 'onViewClicked'");
        target.homeworkBack = Utils.castView(view, R.id.homework_back, "field 'homeworkBack'", ImageView.class);
        homeworkBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick. The
        // back arrow goes to the no-argument onViewClicked overload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.chosen_homework, "field 'chosenHomework' and method 'onViewClicked'");
        target.chosenHomework = Utils.castView(view, R.id.chosen_homework, "field 'chosenHomework'", LinearLayout.class);
        chosenHomeworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both tab headers call the View overload, which tells them apart by the clicked
                // view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_homework, "field 'mineHomework' and method 'onViewClicked'");
        target.mineHomework = Utils.castView(view, R.id.mine_homework, "field 'mineHomework'", LinearLayout.class);
        mineHomeworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handler are found and cast in one step, and no reference to them is
        // kept for unbind.
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", FrameLayout.class);
        target.chosenHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.chosen_homework_title, "field 'chosenHomeworkTitle'", TextView.class);
        // The underlines are bound as plain View, so no cast is needed.
        target.chosenHomeworkUnderline = Utils.findRequiredView(source, R.id.chosen_homework_underline, "field 'chosenHomeworkUnderline'");
        target.mineHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.mine_homework_title, "field 'mineHomeworkTitle'", TextView.class);
        target.mineHomeworkUnderline = Utils.findRequiredView(source, R.id.mine_homework_underline, "field 'mineHomeworkUnderline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineHomeworkActivity target = this.target;
        // A second unbind on the same instance throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeworkBack = null;
        target.chosenHomework = null;
        target.mineHomework = null;
        target.tabView = null;
        target.chosenHomeworkTitle = null;
        target.chosenHomeworkUnderline = null;
        target.mineHomeworkTitle = null;
        target.mineHomeworkUnderline = null;

        // The listeners are detached so the clickable views no longer hold the anonymous
        // listeners, which refer back to the activity.
        homeworkBackView.setOnClickListener(null);
        homeworkBackView = null;
        chosenHomeworkView.setOnClickListener(null);
        chosenHomeworkView = null;
        mineHomeworkView.setOnClickListener(null);
        mineHomeworkView = null;
    }
}
