/*
 * Binds MineCourseActivity's eight view fields from a root view and attaches a debouncing click
 * listener to six views (clear_search, search_iv, cancel_btn, back_iv, download_tv and hide_tv),
 * each passing the clicked view to onViewClicked, which switches on its id. back_iv, download_tv
 * and hide_tv have no activity field and are held only here. unbind nulls the fields, detaches all
 * six listeners and throws on a second call.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.EditText;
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

public class MineCourseActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound and nulled by unbind; null means the bindings are already cleared.
     */
    private MineCourseActivity target;
    /**
     * The six view references exist so unbind can detach their listeners; searchIconView holds the
     * same view as the activity's searchToggle.
     */
    private View clearSearchView;
    private View searchIconView;
    private View cancelView;
    private View backView;
    private View downloadView;
    private View hideView;

    @UiThread
    public MineCourseActivity_ViewBinding(MineCourseActivity mineCourseActivity) {
        // Uses the decor view as root, so the content view must already be set or the required
        // lookups fail.
        this(mineCourseActivity, mineCourseActivity.getWindow().getDecorView());
    }

    @UiThread
    public MineCourseActivity_ViewBinding(final MineCourseActivity mineCourseActivity, View view) {
        this.target = mineCourseActivity;
        // Each required lookup fails with the quoted field name if the id is missing from the
        // layout, so a layout change that drops a view breaks binding rather than a later click.
        mineCourseActivity.courseList = Utils.findRequiredViewAsType(view, R.id.course_list, "field 'courseList'", RecyclerView.class);
        mineCourseActivity.emptyCourse = Utils.findRequiredViewAsType(view, R.id.empty_course, "field 'emptyCourse'", LinearLayout.class);
        mineCourseActivity.searchEditText = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        mineCourseActivity.searchBar = Utils.findRequiredViewAsType(view, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        // Looked up once, then cast for the field and reused for the listener, so the field and
        // the click target are the same view.
        View clearSearch = Utils.findRequiredView(view, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
        mineCourseActivity.clearSearch = Utils.castView(clearSearch, R.id.clear_search, "field 'clearSearch'", ImageView.class);
        this.clearSearchView = clearSearch;
        clearSearch.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // Passing the view lets the shared handler tell the six sources apart by id.
                mineCourseActivity.onViewClicked(view);
            }
        });
        View searchToggle = Utils.findRequiredView(view, R.id.search_iv, "field 'searchToggle' and method 'onViewClicked'");
        mineCourseActivity.searchToggle = Utils.castView(searchToggle, R.id.search_iv, "field 'searchToggle'", ImageView.class);
        this.searchIconView = searchToggle;
        searchToggle.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCourseActivity.onViewClicked(view);
            }
        });
        mineCourseActivity.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        View cancelBtn = Utils.findRequiredView(view, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        mineCourseActivity.cancelBtn = Utils.castView(cancelBtn, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        this.cancelView = cancelBtn;
        cancelBtn.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCourseActivity.onViewClicked(view);
            }
        });
        // Bound only for its click; the description names just the method since no field receives
        // it.
        View backIv = Utils.findRequiredView(view, R.id.back_iv, "method 'onViewClicked'");
        this.backView = backIv;
        backIv.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCourseActivity.onViewClicked(view);
            }
        });
        View downloadTv = Utils.findRequiredView(view, R.id.download_tv, "method 'onViewClicked'");
        this.downloadView = downloadTv;
        downloadTv.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCourseActivity.onViewClicked(view);
            }
        });
        View hideTv = Utils.findRequiredView(view, R.id.hide_tv, "method 'onViewClicked'");
        this.hideView = hideTv;
        // hide_tv's click reaches the same handler as the others; the switch there opens the
        // hidden-courses screen.
        hideTv.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineCourseActivity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCourseActivity mineCourseActivity = this.target;
        if (mineCourseActivity != null) {
            this.target = null;
            mineCourseActivity.courseList = null;
            mineCourseActivity.emptyCourse = null;
            mineCourseActivity.searchEditText = null;
            mineCourseActivity.searchBar = null;
            mineCourseActivity.clearSearch = null;
            mineCourseActivity.searchToggle = null;
            mineCourseActivity.titleTv = null;
            mineCourseActivity.cancelBtn = null;
            // Listeners are detached through the saved references, which still hold the views
            // after the activity's fields are nulled above.
            this.clearSearchView.setOnClickListener(null);
            this.clearSearchView = null;
            this.searchIconView.setOnClickListener(null);
            this.searchIconView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.downloadView.setOnClickListener(null);
            this.downloadView = null;
            this.hideView.setOnClickListener(null);
            this.hideView = null;
            return;
        }
        // Reached only on a repeat unbind, after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
