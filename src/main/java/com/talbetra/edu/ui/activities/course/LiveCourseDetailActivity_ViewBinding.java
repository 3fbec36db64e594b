/*
 * Connects LiveCourseDetailActivity to its layout through Butter Knife. The constructor looks up
 * each required view under the given root and writes it into the activity's fields. It attaches
 * debounced click listeners to the chat text, send icon and four tab icons, and every one of them
 * forwards to the single onViewClicked method. The views that carry listeners are also kept in
 * this object's own fields so unbind can detach them. unbind reverses the binding once, nulling
 * both the activity's fields and the kept views.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.DetailVideoPlayer;

public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LiveCourseDetailActivity target;

  private View chatTvView;

  private View sendIvView;

  private View tabIv1View;

  private View tabIv2View;

  private View tabIv3View;

  private View tabIv4View;

  @UiThread
  public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCourseDetailActivity_ViewBinding(final LiveCourseDetailActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is absent from
    // the layout, and the AsType variants also fail when the view has another class.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", DetailVideoPlayer.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_tv, "field 'chatTv' and method 'onViewClicked'");
    target.chatTv = Utils.castView(view, R.id.chat_tv, "field 'chatTv'", TextView.class);
    chatTvView = view;
    // The debounced listener ignores a tap that arrives before the previous one's reset has run,
    // so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendFl = Utils.findRequiredViewAsType(source, R.id.send_fl, "field 'sendFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'sendIv' and method 'onViewClicked'");
    target.sendIv = Utils.castView(view, R.id.send_iv, "field 'sendIv'", ImageView.class);
    sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendPb = Utils.findRequiredViewAsType(source, R.id.send_pb, "field 'sendPb'", ProgressBar.class);
    // The tab icons get no single field of their own; only the listener is attached, and the view
    // is remembered so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tab_iv1, "method 'onViewClicked'");
    tabIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_iv2, "method 'onViewClicked'");
    tabIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_iv3, "method 'onViewClicked'");
    tabIv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_iv4, "method 'onViewClicked'");
    tabIv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same four tab views are looked up again to fill tabIvs in the order tab_iv1 to tab_iv4;
    // every lookup is required and none yields null, so the null filter keeps all four.
    target.tabIvs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tab_iv1, "field 'tabIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_iv2, "field 'tabIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_iv3, "field 'tabIvs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tab_iv4, "field 'tabIvs'", ImageView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    LiveCourseDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.container = null;
    target.bottomDivider = null;
    target.chatInput = null;
    target.chatTv = null;
    target.sendFl = null;
    target.sendIv = null;
    target.sendPb = null;
    target.tabIvs = null;

    // Each anonymous listener holds the activity, so clearing the listeners and the stored views
    // lets the activity be released.
    chatTvView.setOnClickListener(null);
    chatTvView = null;
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    tabIv1View.setOnClickListener(null);
    tabIv1View = null;
    tabIv2View.setOnClickListener(null);
    tabIv2View = null;
    tabIv3View.setOnClickListener(null);
    tabIv3View = null;
    tabIv4View.setOnClickListener(null);
    tabIv4View = null;
  }
}
