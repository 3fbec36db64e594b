/*
 * Binds the answer screen's sheet icon, pager, timer text and writing-board icon into the
 * activity's fields. It sends clicks on the sheet icon and the back icon to the activity's
 * onViewClicked through debounced listeners. unbind may run once; it nulls the four fields and
 * detaches both listeners.
 */
package com.talbetra.edu.ui.activities.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AnswerOrAnalysisActivity_ViewBinding implements Unbinder {
  private AnswerOrAnalysisActivity target;

  /**
   * Kept only so unbind can detach the listeners from these two views.
   */
  private View answerSheetIvView;

  private View backIvView;

  @UiThread
  public AnswerOrAnalysisActivity_ViewBinding(AnswerOrAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerOrAnalysisActivity_ViewBinding(final AnswerOrAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so the same instance serves the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.answer_sheet_iv, "field 'answerSheetIv' and method 'onViewClicked'");
    target.answerSheetIv = Utils.castView(view, R.id.answer_sheet_iv, "field 'answerSheetIv'", ImageView.class);
    answerSheetIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.writingBoard = Utils.findRequiredViewAsType(source, R.id.writing_board, "field 'writingBoard'", ImageView.class);
    // The description names only the method, because back_iv has no field in the activity and is
    // wired for clicks alone.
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
    AnswerOrAnalysisActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerSheetIv = null;
    target.viewPager = null;
    target.timeTv = null;
    target.writingBoard = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    answerSheetIvView.setOnClickListener(null);
    answerSheetIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
