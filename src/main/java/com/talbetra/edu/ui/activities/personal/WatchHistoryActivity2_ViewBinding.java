/*
 * Connects WatchHistoryActivity2 to its layout: each annotated view is looked up by id under a
 * root view and assigned to the activity's public field, with a missing id raising an exception
 * that names the field. The back, edit and delete views also get debouncing click listeners that
 * call onClick2, onClick and onClick1, and those three views are kept so that unbind can detach
 * their listeners. unbind nulls the activity's fields and its own references, and it works only
 * once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WatchHistoryActivity2_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private WatchHistoryActivity2 target;

    /**
     * Views that received click listeners here, kept so unbind can remove them.
     */
    private View watchHistoryBackView;
    private View watchHistoryEditView;
    private View deleteCheckedCourseView;

    @UiThread
    public WatchHistoryActivity2_ViewBinding(WatchHistoryActivity2 target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatchHistoryActivity2_ViewBinding(final WatchHistoryActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in the message.
        view = Utils.findRequiredView(source, R.id.watch_history_back, "field 'watchHistoryBack' and method 'onClick2'");
        target.watchHistoryBack = Utils.castView(view, R.id.watch_history_back, "field 'watchHistoryBack'", ImageView.class);
        watchHistoryBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after another, so a double
        // tap runs onClick2 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick2();
            }
        });
        view = Utils.findRequiredView(source, R.id.watch_history_edit, "field 'watchHistoryEdit' and method 'onClick'");
        target.watchHistoryEdit = Utils.castView(view, R.id.watch_history_edit, "field 'watchHistoryEdit'", TextView.class);
        watchHistoryEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // Views without click handlers are looked up and cast to the field's type in one call.
        target.historyListRV = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyListRV'", RecyclerView.class);
        target.emptyHistory = Utils.findRequiredViewAsType(source, R.id.empty_history, "field 'emptyHistory'", LinearLayout.class);
        target.checkedAll = Utils.findRequiredViewAsType(source, R.id.checked_all, "field 'checkedAll'", ToggleButton.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_checked_course, "field 'deleteCheckedCourse' and method 'onClick1'");
        target.deleteCheckedCourse = Utils.castView(view, R.id.delete_checked_course, "field 'deleteCheckedCourse'", Button.class);
        deleteCheckedCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick1();
            }
        });
        target.editPanel = Utils.findRequiredViewAsType(source, R.id.edit_panel, "field 'editPanel'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        WatchHistoryActivity2 target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.watchHistoryBack = null;
        target.watchHistoryEdit = null;
        target.historyListRV = null;
        target.emptyHistory = null;
        target.checkedAll = null;
        target.selectTv = null;
        target.deleteCheckedCourse = null;
        target.editPanel = null;
        target.progressBar = null;

        // Clearing the listeners drops the views' references to the activity through these
        // callbacks.
        watchHistoryBackView.setOnClickListener(null);
        watchHistoryBackView = null;
        watchHistoryEditView.setOnClickListener(null);
        watchHistoryEditView = null;
        deleteCheckedCourseView.setOnClickListener(null);
        deleteCheckedCourseView = null;

    }
}
