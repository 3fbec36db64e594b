/*
 * Connects SplashCountDownActivity's view fields to its layout and clears them again. The
 * constructor finds each required view under the given root, or under the window's decor view,
 * then casts it and stores it in the activity. It also wires a debounced click on the countdown
 * view to onViewClicked. unbind nulls those fields and removes the listener, and it can run only
 * once.
 */
package com.talbetra.edu.ui.activities.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CountdownView;

public class SplashCountDownActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SplashCountDownActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View clickView;

  @UiThread
  public SplashCountDownActivity_ViewBinding(SplashCountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashCountDownActivity_ViewBinding(final SplashCountDownActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_countdown_custom_view, "field 'tvCountDownView' and method 'onViewClicked'");
    target.tvCountDownView = Utils.castView(view, R.id.tv_countdown_custom_view, "field 'tvCountDownView'", CountdownView.class);
    clickView = view;
    // Debounced, so a quick second tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    target.cl_splashContainer = Utils.findRequiredViewAsType(source, R.id.cl_splash_container, "field 'cl_splashContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashCountDownActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCountDownView = null;
    target.iv_splash = null;
    target.cl_splashContainer = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
