/*
 * Connects ChosenHomeworkPresenter's two bound view fields to views in the inflated layout and
 * clears them again on unbind.
 */
package com.talbetra.edu.ui.presenter.mine.homework;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ChosenHomeworkPresenter_ViewBinding implements Unbinder {
  private ChosenHomeworkPresenter target;

  @UiThread
  public ChosenHomeworkPresenter_ViewBinding(ChosenHomeworkPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is of another type, so a layout missing
    // either view fails here rather than later.
    target.chosenHomeworkList = Utils.findRequiredViewAsType(source, R.id.chosen_homework_list, "field 'chosenHomeworkList'", RecyclerView.class);
    target.noChoseHomework = Utils.findRequiredViewAsType(source, R.id.no_chose_homework, "field 'noChoseHomework'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenHomeworkPresenter target = this.target;
    // Dropping the target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the presenter.
    target.chosenHomeworkList = null;
    target.noChoseHomework = null;
  }
}
