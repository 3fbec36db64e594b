/*
 * Wires ExamAreaPresenter to its inflated layout. It assigns the location label and the area list,
 * and routes debounced clicks on the label to onViewClicked. unbind reverses this, clearing the
 * fields and the listener.
 */
package com.talbetra.edu.ui.presenter.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ExamAreaPresenter_ViewBinding implements Unbinder {
    private ExamAreaPresenter target;

    /**
     * Kept so that unbind can remove the click listener it set here.
     */
    private View viewLocationTv;

    @UiThread
    public ExamAreaPresenter_ViewBinding(final ExamAreaPresenter target, View view) {
        this.target = target;

        View view2;
        // A required lookup fails at bind time if the layout lacks this id, rather than leaving
        // the field null.
        view2 = Utils.findRequiredView(view, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
        target.locationTv = Utils.castView(view2, R.id.location_tv, "field 'locationTv'", TextView.class);
        viewLocationTv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.areaRv = Utils.findRequiredViewAsType(view, R.id.area_rv, "field 'areaRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamAreaPresenter target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTv = null;
        target.areaRv = null;

        viewLocationTv.setOnClickListener(null);
        viewLocationTv = null;
    }
}
