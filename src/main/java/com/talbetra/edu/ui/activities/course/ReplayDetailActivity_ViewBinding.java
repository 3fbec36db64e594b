/*
 * Binds the replay detail screen's views to ReplayDetailActivity fields by resource ID. Clicks on
 * the bottom button and the online service view are routed to the activity's onViewClicked. All
 * binding happens once in the constructor; unbind then nulls the bound view fields, detaches both
 * click listeners and may only be called once. The two clickable views are kept in their own
 * fields because unbind needs them after the target reference has been cleared.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.DetailVideoPlayer;

public class ReplayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind call sees null and throws.
   */
  private ReplayDetailActivity target;

  private View bottomBtnView;

  private View onlineServiceView;

  /**
   * Binds against the window's decor view, so every ID must be present in the activity's content.
   */
  @UiThread
  public ReplayDetailActivity_ViewBinding(ReplayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayDetailActivity_ViewBinding(final ReplayDetailActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", DetailVideoPlayer.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'detailContainer'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    bottomBtnView = view;
    // Debounces rapid repeated taps; the activity tells the two click sources apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'bottomFl'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.offlineImg = Utils.findRequiredViewAsType(source, R.id.offline_img, "field 'offlineImg'", ImageView.class);
    target.hideBack = Utils.findRequiredViewAsType(source, R.id.hide_back, "field 'hideBack'", ImageView.class);
    // This view is only wired to the click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.online_service, "method 'onViewClicked'");
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three lookups are required, so the array holds three tabs in the order tab_0, tab_1,
    // tab_2.
    target.tabs = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tabs'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tabs'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tabs'", TextView.class));
    // Read once from a string array resource at bind time; unbind does not clear it.
    target.tabTitles = source.getContext().getResources().getStringArray(R.array.video_detail_tab);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.videoPlayer = null;
    target.vpContainer = null;
    target.detailContainer = null;
    target.bottomBtn = null;
    target.bottomFl = null;
    target.pb = null;
    target.offlineImg = null;
    target.hideBack = null;
    target.tabs = null;

    // Listeners are removed from the stored views so they stop calling into the activity once it
    // is unbound.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
  }
}
