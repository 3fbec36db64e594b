/*
 * Binds AnswerDialog's view fields to views found in the dialog window and routes clicks on the
 * four options, the close icon and the submit button to onViewClicked. Every click goes through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. The click views are kept in fields
 * so that unbind can detach their listeners; unbind works once and throws when called again.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AnswerDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which also marks the bindings as already cleared.
     */
    private AnswerDialog target;

    /**
     * These views are kept only so unbind can remove the listeners set on them.
     */
    private View closeIvView;
    private View aTvView;
    private View bTvView;
    private View cTvView;
    private View dTvView;
    private View submitBtnView;

    @UiThread
    public AnswerDialog_ViewBinding(AnswerDialog target) {
        // Lookups search the whole decor view, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerDialog_ViewBinding(final AnswerDialog target, View source) {
        this.target = target;

        View view;
        target.questionNum = Utils.findRequiredViewAsType(source, R.id.question_num, "field 'questionNum'", TextView.class);
        // The submit button is both a field and a click target, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.correctTv = Utils.findRequiredViewAsType(source, R.id.correct_tv, "field 'correctTv'", TextView.class);
        target.correctDescTv = Utils.findRequiredViewAsType(source, R.id.correct_desc_tv, "field 'correctDescTv'", TextView.class);
        target.myAnswerTv = Utils.findRequiredViewAsType(source, R.id.my_answer_tv, "field 'myAnswerTv'", TextView.class);
        // The divider is only shown or hidden, so it stays a plain View with no cast.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // The close icon gets no field, only a click handler that reaches onViewClicked, which
        // dismisses the dialog.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.a_tv, "method 'onViewClicked'");
        aTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.b_tv, "method 'onViewClicked'");
        bTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.c_tv, "method 'onViewClicked'");
        cTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.d_tv, "method 'onViewClicked'");
        dTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The option views are looked up again as typed TextViews. Their order A, B, C, D fixes
        // the indices that selectOption uses, and the nulls that arrayFilteringNull filters cannot
        // occur here because each lookup is required.
        target.answerTvs = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.a_tv, "field 'answerTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.b_tv, "field 'answerTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.c_tv, "field 'answerTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.d_tv, "field 'answerTvs'", TextView.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerDialog target = this.target;
        // A second unbind reaches this check after target was nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionNum = null;
        target.submitBtn = null;
        target.correctTv = null;
        target.correctDescTv = null;
        target.myAnswerTv = null;
        target.divider = null;
        target.answerTvs = null;

        // Clearing each listener drops the anonymous listener's reference to the dialog.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        closeIvView.setOnClickListener(null);
        closeIvView = null;
        aTvView.setOnClickListener(null);
        aTvView = null;
        bTvView.setOnClickListener(null);
        bTvView = null;
        cTvView.setOnClickListener(null);
        cTvView = null;
        dTvView.setOnClickListener(null);
        dTvView = null;
    }
}
