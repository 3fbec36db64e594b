/*
 * Connects AfterSaleActivity's annotated fields to the views of its layout and routes clicks on
 * the back, select-all and next views to onViewClicked. The constructor looks up each required
 * view by id, casts it to the field's type, and attaches a DebouncingOnClickListener where a click
 * handler is declared. It keeps those three clickable views so unbind can later detach their
 * listeners. unbind clears the target's fields and the listeners, and it can succeed only once.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  private View afterSaleBackView;

  private View checkedAllView;

  private View nextStepView;

  /**
   * With only an activity given, the lookup starts from its window's decor view, so the content
   * view has to be set before this runs.
   */
  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the target field, stored
    // for unbind, and then given its listener.
    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.after_sale_back, "field 'afterSaleBack' and method 'onViewClicked'");
    target.afterSaleBack = Utils.castView(view, R.id.after_sale_back, "field 'afterSaleBack'", ImageView.class);
    afterSaleBackView = view;
    // Forwards the click to the activity's single handler, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checked_all, "field 'checkedAll' and method 'onViewClicked'");
    target.checkedAll = Utils.castView(view, R.id.checked_all, "field 'checkedAll'", AppCompatToggleButton.class);
    checkedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nestStep' and method 'onViewClicked'");
    target.nestStep = Utils.castView(view, R.id.next_step, "field 'nestStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw, and nulling the fields and listeners drops
   * the references between these views and the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.goodsList = null;
    target.afterSaleBack = null;
    target.promptText = null;
    target.checkedAll = null;
    target.nestStep = null;
    target.totalPrice = null;

    afterSaleBackView.setOnClickListener(null);
    afterSaleBackView = null;
    checkedAllView.setOnClickListener(null);
    checkedAllView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
