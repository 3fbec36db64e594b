/*
 * Binds RefundProgressActivity's views from a root view onto its fields and sends clicks on the
 * subtitle and back views to the activity's single onViewClicked handler. The constructor fills
 * three TextView fields and the RecyclerView. It keeps the two clickable views so that unbind can
 * detach their listeners later. The saved target reference marks the binding as live, so unbind
 * works once and a second call throws.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefundProgressActivity_ViewBinding implements Unbinder {
  private RefundProgressActivity target;

  private View subTitleView;

  private View backView;

  @UiThread
  public RefundProgressActivity_ViewBinding(RefundProgressActivity target) {
    // With only the activity given, the window's decor view is the search root, so every id must
    // exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundProgressActivity_ViewBinding(final RefundProgressActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceNoTv = Utils.findRequiredViewAsType(source, R.id.service_no, "field 'serviceNoTv'", TextView.class);
    target.statusRv = Utils.findRequiredViewAsType(source, R.id.status_rv, "field 'statusRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    RefundProgressActivity target = this.target;
    // Because target is nulled before the fields are cleared, a repeat call fails fast instead of
    // clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.serviceNoTv = null;
    target.statusRv = null;

    subTitleView.setOnClickListener(null);
    subTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
