/*
 * Connects DownloadCourseActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id and stores it in the target's public fields. It sends
 * clicks from the back, clear, search and cancel views to onViewClicked through debouncing
 * listeners, and keeps those four views so unbind can later detach them. unbind nulls the target's
 * view fields and listeners; a second call throws because the target reference is already gone.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class DownloadCourseActivity_ViewBinding implements Unbinder {
    private DownloadCourseActivity target;

    /**
     * Kept only so unbind can remove the listeners installed below.
     */
    private View cancelBtnView;
    private View clearSearchView;
    private View backView;
    private View searchToggleView;

    @UiThread
    public DownloadCourseActivity_ViewBinding(DownloadCourseActivity target) {
        // With no source view given, lookups start from the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadCourseActivity_ViewBinding(final DownloadCourseActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given field description if the id is missing or the view has the wrong
        // type, instead of leaving the field null.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
        target.clearSearch = Utils.castView(view, R.id.clear_search, "field 'clearSearch'", ImageView.class);
        clearSearchView = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // has been handled, so quick double taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchToggle' and method 'onViewClicked'");
        target.searchToggle = Utils.castView(view, R.id.search_iv, "field 'searchToggle'", ImageView.class);
        searchToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.totalSizeTv = Utils.findRequiredViewAsType(source, R.id.total_size_tv, "field 'totalSizeTv'", TextView.class);
        target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
        // back_iv has no field on the activity, so only the listener is attached and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so the null check makes any later call fail with
        // "Bindings already cleared."
        DownloadCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.searchEditText = null;
            target.searchBar = null;
            target.clearSearch = null;
            target.searchToggle = null;
            target.titleTv = null;
            target.cancelBtn = null;
            target.totalSizeTv = null;
            target.courseRv = null;
            // Removing the listeners drops their references to the activity along with the stored
            // view references.
            clearSearchView.setOnClickListener(null);
            clearSearchView = null;
            searchToggleView.setOnClickListener(null);
            searchToggleView = null;
            cancelBtnView.setOnClickListener(null);
            cancelBtnView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
