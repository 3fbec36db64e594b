/*
 * Butter Knife binding that wires SubmitTaskActivity's view fields and its three click targets to
 * the layout, and clears them again on unbind. The constructor looks up each required id in the
 * source view, casts it to the field type and assigns it. The back, submit and upload views also
 * get a debouncing listener that forwards to onViewClicked. Those three views are kept in fields
 * so unbind can detach their listeners.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

public class SubmitTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private SubmitTaskActivity target;

    private View backIvView;
    private View submitBtnView;
    private View uploadIvView;

    @UiThread
    public SubmitTaskActivity_ViewBinding(SubmitTaskActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitTaskActivity_ViewBinding(final SubmitTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the field and method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before passing the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        target.taskSubject = Utils.findRequiredViewAsType(source, R.id.task_subject, "field 'taskSubject'", TextView.class);
        target.taskTime = Utils.findRequiredViewAsType(source, R.id.task_time, "field 'taskTime'", TextView.class);
        target.answerEdt = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerEdt'", EditText.class);
        target.imgFbl = Utils.findRequiredViewAsType(source, R.id.img_fbl, "field 'imgFbl'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_iv, "field 'uploadIv' and method 'onViewClicked'");
        target.uploadIv = Utils.castView(view, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
        uploadIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitTaskActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a later unbind call hits the check above.
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.searchIv = null;
        target.filterIv = null;
        target.numTv = null;
        target.taskSubject = null;
        target.taskTime = null;
        target.answerEdt = null;
        target.imgFbl = null;
        target.submitBtn = null;
        target.uploadIv = null;
        target.taskTitle = null;

        // Listeners are removed and the view references dropped so these views no longer lead back
        // to the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        uploadIvView.setOnClickListener(null);
        uploadIvView = null;
    }
}
