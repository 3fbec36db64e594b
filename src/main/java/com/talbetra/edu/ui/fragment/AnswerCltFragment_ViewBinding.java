/*
 * Binds AnswerCltFragment's four question-specific views on top of the shared ones: the super
 * constructor binds AnswerFragment's fields first, then each view here goes through a required,
 * typed lookup. unbind clears these four fields and then calls super.unbind to clear the shared
 * ones.
 */
package com.talbetra.edu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.DragConstraintLayout;

public class AnswerCltFragment_ViewBinding extends AnswerFragment_ViewBinding {
    /**
     * Kept separately because the parent's target field is private; a null value marks this
     * binding as already unbound.
     */
    private AnswerCltFragment target2;

    @UiThread
    public AnswerCltFragment_ViewBinding(AnswerCltFragment target, View source) {
        super(target, source);

        this.target2 = target;

        target.parentCl = Utils.findRequiredViewAsType(source, R.id.parent_cl, "field 'parentCl'", DragConstraintLayout.class);
        target.cltLl = Utils.findRequiredViewAsType(source, R.id.clt_ll, "field 'cltLl'", LinearLayout.class);
        target.dividerIv = Utils.findRequiredViewAsType(source, R.id.divider_iv, "field 'dividerIv'", ImageView.class);
        target.dividerFl = Utils.findRequiredViewAsType(source, R.id.divider_fl, "field 'dividerFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AnswerCltFragment target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.parentCl = null;
        target.cltLl = null;
        target.dividerIv = null;
        target.dividerFl = null;

        // Called last, as the parent's @CallSuper requires, so the shared fields are cleared as
        // well.
        super.unbind();
    }
}
