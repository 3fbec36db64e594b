/*
 * Wires an AnswerSheetDialog's views to its fields, routes clicks on its back icon and hand-in
 * button to the dialog's onViewClicked, and undoes all of it in unbind. The constructor looks up
 * each required view by id in the given root. It assigns the title, sheet list and hand-in
 * container fields, and keeps the two clickable views so their listeners can be removed later.
 * unbind may run once; a second call throws.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AnswerSheetDialog_ViewBinding implements Unbinder {
  private AnswerSheetDialog target;

  private View backIvView;

  private View handInBtnView;

  @UiThread
  public AnswerSheetDialog_ViewBinding(AnswerSheetDialog target) {
    // With no explicit root, views are searched in the dialog window's decor view, so the dialog's
    // content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSheetDialog_ViewBinding(final AnswerSheetDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.sheetRv = Utils.findRequiredViewAsType(source, R.id.sheet_rv, "field 'sheetRv'", RecyclerView.class);
    target.handInFl = Utils.findRequiredViewAsType(source, R.id.hand_in_fl, "field 'handInFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_in_btn, "method 'onViewClicked'");
    handInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSheetDialog target = this.target;
    // Clearing target before the fields makes a second unbind hit this check instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.sheetRv = null;
    target.handInFl = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // dialog through the anonymous listeners.
    backIvView.setOnClickListener(null);
    backIvView = null;
    handInBtnView.setOnClickListener(null);
    handInBtnView = null;
  }
}
