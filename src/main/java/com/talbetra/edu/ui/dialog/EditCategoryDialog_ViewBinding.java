/*
 * Connects the category dialog to its views: it finds category_rv and assigns it to the dialog's
 * field, and routes clicks on sure_btn to onViewClicked, which saves the selection. unbind clears
 * both links.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class EditCategoryDialog_ViewBinding implements Unbinder {
    private EditCategoryDialog target;

    private View sureView;

    @UiThread
    public EditCategoryDialog_ViewBinding(EditCategoryDialog target) {
        // Searches from the window's decor view, so the content view has to be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCategoryDialog_ViewBinding(EditCategoryDialog target, View source) {
        this.target = target;

        target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
        sureView = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession.
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCategoryDialog target = this.target;
        // Unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryRv = null;

        // Clearing the listener stops the confirm button from calling into the dialog once the
        // binding is released.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
