/*
 * Connects MineHomeworkPresenter's two bound view fields to views in the inflated layout and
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

public class MineHomeworkPresenter_ViewBinding implements Unbinder {
  private MineHomeworkPresenter target;

  @UiThread
  public MineHomeworkPresenter_ViewBinding(MineHomeworkPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is of another type, so a layout missing
    // either view fails here.
    target.mineHomework = Utils.findRequiredViewAsType(source, R.id.mine_homework_list, "field 'mineHomework'", RecyclerView.class);
    target.noChoseHomework = Utils.findRequiredViewAsType(source, R.id.no_chose_homework, "field 'noChoseHomework'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineHomeworkPresenter target = this.target;
    // Dropping the target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the presenter.
    target.mineHomework = null;
    target.noChoseHomework = null;
  }
}
