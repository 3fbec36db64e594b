/*
 * Connects ExchangeCouponActivity's three view fields to its layout and routes clicks on the back
 * icon and the exchange button to onViewClicked. The constructor must run after the activity's
 * content view is set, because the lookups throw when an id is missing. unbind clears the fields
 * and listeners and may be called only once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class ExchangeCouponActivity_ViewBinding implements Unbinder {
  private ExchangeCouponActivity target;

  private View icBackView;

  private View exchangeButtonView;

  @UiThread
  public ExchangeCouponActivity_ViewBinding(ExchangeCouponActivity target) {
    // Searches from the window's decor view, which contains the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCouponActivity_ViewBinding(final ExchangeCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The code field gets no listener; its text is read by the activity only when the exchange
    // button is tapped.
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.coupon_code, "field 'couponCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.exchange_button, "field 'exchangeButton' and method 'onViewClicked'");
    target.exchangeButton = Utils.castView(view, R.id.exchange_button, "field 'exchangeButton'", TextView.class);
    exchangeButtonView = view;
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
    ExchangeCouponActivity target = this.target;
    // Nulling target first makes any later unbind call throw instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.couponCode = null;
    target.exchangeButton = null;

    // Detaching the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    icBackView.setOnClickListener(null);
    icBackView = null;
    exchangeButtonView.setOnClickListener(null);
    exchangeButtonView = null;
  }
}
