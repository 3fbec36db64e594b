/*
 * Binds AnswerFragment's eleven shared views under a root view. Each goes through a required,
 * typed lookup that throws if the id is missing or the view has a different type. The binding
 * keeps the fragment as target so that unbind can set all eleven fields back to null, and a second
 * unbind throws. Subclasses such as AnswerCltFragment_ViewBinding bind their own fields after this
 * constructor and call this unbind last.
 */
package com.talbetra.edu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AnswerFragment_ViewBinding implements Unbinder {
    private AnswerFragment target;

    @UiThread
    public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
        // target also serves as the flag that unbind checks and then clears.
        this.target = target;

        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.quesLl = Utils.findRequiredViewAsType(source, R.id.ques_ll, "field 'quesLl'", LinearLayout.class);
        target.answerLl = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answerLl'", LinearLayout.class);
        target.analysisLl = Utils.findRequiredViewAsType(source, R.id.analysis_ll, "field 'analysisLl'", LinearLayout.class);
        target.analysisCv = Utils.findRequiredViewAsType(source, R.id.analysis_cv, "field 'analysisCv'", CardView.class);
        target.pointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'pointTv'", TextView.class);
        target.originTv = Utils.findRequiredViewAsType(source, R.id.origin_tv, "field 'originTv'", TextView.class);
        target.pointCv = Utils.findRequiredViewAsType(source, R.id.point_cv, "field 'pointCv'", CardView.class);
        target.expandLl = Utils.findRequiredViewAsType(source, R.id.expand_ll, "field 'expandLl'", LinearLayout.class);
        target.expandCv = Utils.findRequiredViewAsType(source, R.id.expand_cv, "field 'expandCv'", CardView.class);
        target.flagIv = Utils.findRequiredViewAsType(source, R.id.flag_iv, "field 'flagIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeTv = null;
        target.quesLl = null;
        target.answerLl = null;
        target.analysisLl = null;
        target.analysisCv = null;
        target.pointTv = null;
        target.originTv = null;
        target.pointCv = null;
        target.expandLl = null;
        target.expandCv = null;
        target.flagIv = null;

    }
}
