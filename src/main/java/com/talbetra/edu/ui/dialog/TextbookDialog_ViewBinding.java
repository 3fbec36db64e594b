/*
 * Binds TextbookDialog's tag container, name label and price label. Clicks on the close icon and
 * buy button go to onViewClicked(View), which switches on the clicked view's id. The tag views are
 * not bound here; TextbookDialog inflates and wires them in addTagView. unbind() clears the three
 * fields and both listeners and throws if called twice.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

public class TextbookDialog_ViewBinding implements Unbinder {
  private TextbookDialog target;

  /**
   * Kept only so unbind() can remove the listener, since the dialog has no field for the buy
   * button.
   */
  private View buyBtnView;

  private View closeIvView;

  @UiThread
  public TextbookDialog_ViewBinding(TextbookDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextbookDialog_ViewBinding(final TextbookDialog target, View source) {
    this.target = target;

    View view;
    // TextbookDialog binds right after inflateLayout, so these fields are set before its onCreate
    // writes the name and price.
    target.tagFbl = Utils.findRequiredViewAsType(source, R.id.tag_fbl, "field 'tagFbl'", FlexboxLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "method 'onViewClicked'");
    buyBtnView = view;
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
    TextbookDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFbl = null;
    target.nameTv = null;
    target.priceTv = null;

    // Each listener is removed before its reference is dropped; otherwise nothing could reach the
    // view to detach it.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
