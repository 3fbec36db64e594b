/*
 * Binds AnswerErrorSheetDialog's title and list fields from the dialog window and sends back-icon
 * clicks to onViewClicked through a debouncing listener, which dismisses the dialog. unbind clears
 * both fields and the listener, and throws if called a second time.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AnswerErrorSheetDialog_ViewBinding implements Unbinder {
    private AnswerErrorSheetDialog target;

    private View backIvView;

    @UiThread
    public AnswerErrorSheetDialog_ViewBinding(AnswerErrorSheetDialog target) {
        // Lookups run over the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerErrorSheetDialog_ViewBinding(final AnswerErrorSheetDialog target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.sheetRv = Utils.findRequiredViewAsType(source, R.id.sheet_rv, "field 'sheetRv'", RecyclerView.class);
        // The back icon has no field; it exists only as a click target.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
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
        AnswerErrorSheetDialog target = this.target;
        // target is nulled below, so a repeated unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.sheetRv = null;

        // Removing the listener drops its reference to the dialog.
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
