package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import d.c.c_2;
import d.c.g_2;

/**
 * Binds IntegralDetailActivity's list, back button and empty page, and routes back-button clicks
 * to onViewClicked.
 */
public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  private View backView;

  @w0
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // Views are looked up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    target.integralDetailList = g_2.f(source, R.id.integral_detail_list, "field 'integralDetailList'", RecyclerView.class);
    view = g_2.e(source, R.id.integral_detail_back, "field 'integralDetailBack' and method 'onViewClicked'");
    target.integralDetailBack = g_2.c(view, R.id.integral_detail_back, "field 'integralDetailBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View view) {
        target.onViewClicked();
      }
    });
    target.emptyPage = g_2.f(source, R.id.empty_page, "field 'emptyPage'", LinearLayout.class);
  }

  @Override
  @i_2
  public void a() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralDetailList = null;
    target.integralDetailBack = null;
    target.emptyPage = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
