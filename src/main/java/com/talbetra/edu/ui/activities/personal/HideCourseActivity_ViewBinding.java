/*
 * Connects HideCourseActivity's fields and click handler to its layout through ButterKnife's
 * helper calls. The constructor finds each id in the source view and stores it in the activity's
 * field. It gives clear_search, search_iv, cancel_btn and back_iv a listener that forwards to
 * onViewClicked. unbind nulls those fields and detaches the four listeners; it may run once, and a
 * second call throws IllegalStateException.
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

public class HideCourseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HideCourseActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View clearSearchView;
    private View searchToggleView;
    private View cancelBtnView;
    private View backView;

    @UiThread
    public HideCourseActivity_ViewBinding(HideCourseActivity target) {
        // With only the activity given, views are searched in its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HideCourseActivity_ViewBinding(final HideCourseActivity target, View source) {
        this.target = target;

        // The required-view lookups throw if the id is missing from the source; the quoted text
        // names the field or method in that error.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
        target.clearSearch = Utils.castView(view, R.id.clear_search, "field 'clearSearch'", ImageView.class);
        clearSearchView = view;
        // DebouncingOnClickListener ignores a click that closely follows another, then calls
        // doClick, which passes the clicked view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchToggle' and method 'onViewClicked'");
        target.searchToggle = Utils.castView(view, R.id.search_iv, "field 'searchToggle'", ImageView.class);
        searchToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
        // back_iv is bound only for its click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HideCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.searchEditText = null;
        target.searchBar = null;
        target.clearSearch = null;
        target.searchToggle = null;
        target.titleTv = null;
        target.cancelBtn = null;
        target.courseRv = null;

        // Each stored view loses its listener, so later clicks no longer reach the activity.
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
