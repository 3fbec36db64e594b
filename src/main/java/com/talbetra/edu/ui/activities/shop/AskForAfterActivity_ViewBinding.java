/*
 * Binds AskForAfterActivity's title field and sends clicks on back, the three type choices and the
 * contact-service view to onViewClicked. Only the title becomes a field on the activity. The five
 * clickable views are held here so that unbind can remove their listeners. unbind nulls the title,
 * detaches each listener, and throws if the bindings were already cleared.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class AskForAfterActivity_ViewBinding implements Unbinder {
  private AskForAfterActivity target;

  private View backView;

  private View returnView;

  private View changeView;

  private View refundView;

  private View contactServiceView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public AskForAfterActivity_ViewBinding(AskForAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskForAfterActivity_ViewBinding(final AskForAfterActivity target, View source) {
    this.target = target;

    View view;
    // The title is the only view stored on the activity; a missing id raises an error naming the
    // field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // These views bind no field, so the description names only the method; all five share
    // onViewClicked, which chooses the action by view id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_cl, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_cl, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_cl, "method 'onViewClicked'");
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_service, "method 'onViewClicked'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling target first makes a second call throw; afterwards the title and all five listeners
   * are cleared, so the views no longer point back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AskForAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    backView.setOnClickListener(null);
    backView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
  }
}
