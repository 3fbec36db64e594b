/*
 * Connects QuestionCategoryListActivity's title and recycler view fields to views found under a
 * source view, and routes taps on the back button to onViewClicked through a debouncing listener.
 * Each view is required, so a layout missing one of these ids fails at bind time rather than
 * later.
 */
package com.talbetra.edu.ui.activities.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class QuestionCategoryListActivity_ViewBinding implements Unbinder {
  private QuestionCategoryListActivity target;

  private View backIvView;

  @UiThread
  public QuestionCategoryListActivity_ViewBinding(QuestionCategoryListActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionCategoryListActivity_ViewBinding(final QuestionCategoryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, 
        R.id.title_tv, "field 'titleTv'", TextView.class);
    target.questionRv = Utils.findRequiredViewAsType(source, 
        R.id.question_rv, "field 'questionRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, 
        R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCategoryListActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.questionRv = null;

    // Removing the listener drops the click handler's hold on the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
