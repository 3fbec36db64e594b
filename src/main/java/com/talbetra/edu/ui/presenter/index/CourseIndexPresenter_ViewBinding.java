/*
 * Connects a CourseIndexPresenter to its course index layout. The constructor finds each required
 * view under source and stores it in the presenter's field. Eight of those views also get a click
 * listener that forwards to the presenter's single onViewClicked method, so the presenter must
 * branch on the clicked view. The binding keeps its own references to those eight views so unbind
 * can detach their listeners after the presenter fields are nulled. The constructor is meant for
 * the UI thread, and unbind may be called once.
 */
package com.talbetra.edu.ui.presenter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIndexPresenter_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private CourseIndexPresenter target;

  /**
   * Kept apart from target.searchTv so the listener can still be removed after unbind nulls the
   * presenter field; the seven view fields below serve the same purpose for their views.
   */
  private View searchTvView;

  private View liveMoreView;

  private View volIvView;

  private View perfectCourseView;

  private View activityCourseView;

  private View hotBookView;

  private View receiveCouponClickView;

  private View videoItemViewLlView;

  @UiThread
  public CourseIndexPresenter_ViewBinding(final CourseIndexPresenter target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The message names both the field and the method, so a missing id reports both bindings that
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, again naming the field.
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener drops a click that arrives before the re-enable step posted by the
    // previous click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged; it is the only way the shared handler can
        // tell which of the eight views was tapped.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_more, "field 'liveMore' and method 'onViewClicked'");
    target.liveMore = Utils.castView(view, R.id.live_more, "field 'liveMore'", LinearLayout.class);
    liveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.liveLabelTv = Utils.findRequiredViewAsType(source, R.id.live_label_tv, "field 'liveLabelTv'", TextView.class);
    target.perfectLabelTv = Utils.findRequiredViewAsType(source, R.id.perfect_label_tv, "field 'perfectLabelTv'", TextView.class);
    target.activityLabelTv = Utils.findRequiredViewAsType(source, R.id.activity_label_tv, "field 'activityLabelTv'", TextView.class);
    // The layout id read here is hot_boot_label_tv; a layout change must keep exactly that id, or
    // this required lookup throws.
    target.hotBookLabelTv = Utils.findRequiredViewAsType(source, R.id.hot_boot_label_tv, "field 'hotBookLabelTv'", TextView.class);
    target.videoItemPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoItemPlayer'", IndexVideoPlayer.class);
    // livingTypeIv is filled from the living_iv id.
    target.livingTypeIv = Utils.findRequiredViewAsType(source, R.id.living_iv, "field 'livingTypeIv'", ImageView.class);
    target.heatTv = Utils.findRequiredViewAsType(source, R.id.heat_tv, "field 'heatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vol_iv, "field 'volIv' and method 'onViewClicked'");
    target.volIv = Utils.castView(view, R.id.vol_iv, "field 'volIv'", ImageView.class);
    volIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfect_course, "field 'perfectCourse' and method 'onViewClicked'");
    target.perfectCourse = Utils.castView(view, R.id.perfect_course, "field 'perfectCourse'", LinearLayout.class);
    perfectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_course, "field 'activityCourse' and method 'onViewClicked'");
    target.activityCourse = Utils.castView(view, R.id.activity_course, "field 'activityCourse'", LinearLayout.class);
    activityCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_book, "field 'hotBook' and method 'onViewClicked'");
    target.hotBook = Utils.castView(view, R.id.hot_book, "field 'hotBook'", LinearLayout.class);
    hotBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayoutCompat.class);
    target.tabRv = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tabRv'", RecyclerView.class);
    target.liveMeetingTv = Utils.findRequiredViewAsType(source, R.id.live_meeting_tv, "field 'liveMeetingTv'", TextView.class);
    target.perfectContainer = Utils.findRequiredViewAsType(source, R.id.perfect_container, "field 'perfectContainer'", LinearLayoutCompat.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activityContainer'", LinearLayoutCompat.class);
    target.hotBookRv = Utils.findRequiredViewAsType(source, R.id.hot_book_rv, "field 'hotBookRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.receive_coupon, "field 'receiveCouponView' and method 'onViewClicked'");
    target.receiveCouponView = Utils.castView(view, R.id.receive_coupon, "field 'receiveCouponView'", CircleImageView.class);
    receiveCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four header views are bound one by one here and again as an array below, so both forms
    // refer to the same views.
    target.headerIv0 = Utils.findRequiredViewAsType(source, R.id.header_iv0, "field 'headerIv0'", CircleImageView.class);
    target.headerIv1 = Utils.findRequiredViewAsType(source, R.id.header_iv1, "field 'headerIv1'", CircleImageView.class);
    target.headerIv2 = Utils.findRequiredViewAsType(source, R.id.header_iv2, "field 'headerIv2'", CircleImageView.class);
    target.headerIv3 = Utils.findRequiredViewAsType(source, R.id.header_iv3, "field 'headerIv3'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.video_item_view_ll, "field 'videoItemViewLl' and method 'onViewClicked'");
    target.videoItemViewLl = Utils.castView(view, R.id.video_item_view_ll, "field 'videoItemViewLl'", LinearLayout.class);
    videoItemViewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // Repeats the lookups for header_iv0 to header_iv3 in that order, so meetingHeaderIvs[0] is
    // headerIv0 and so on. Each required lookup throws rather than returning null, so the null
    // filter keeps all four entries.
    target.meetingHeaderIvs = Utils.arrayFilteringNull(new CircleImageView[] { Utils.findRequiredViewAsType(source, R.id.header_iv0, "field 'meetingHeaderIvs'", CircleImageView.class), Utils.findRequiredViewAsType(source, R.id.header_iv1, "field 'meetingHeaderIvs'", CircleImageView.class), Utils.findRequiredViewAsType(source, R.id.header_iv2, "field 'meetingHeaderIvs'", CircleImageView.class), Utils.findRequiredViewAsType(source, R.id.header_iv3, "field 'meetingHeaderIvs'", CircleImageView.class) });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying then nulling the field first makes a repeated unbind fail on the next line instead
    // of clearing twice.
    CourseIndexPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the presenter holds no references to the layout's views, and any presenter
    // code that reads these fields after unbind gets null.
    target.refreshLayout = null;
    target.searchTv = null;
    target.liveMore = null;
    target.liveLabelTv = null;
    target.perfectLabelTv = null;
    target.activityLabelTv = null;
    target.hotBookLabelTv = null;
    target.videoItemPlayer = null;
    target.livingTypeIv = null;
    target.heatTv = null;
    target.volIv = null;
    target.perfectCourse = null;
    target.activityCourse = null;
    target.hotBook = null;
    target.rootView = null;
    target.tabRv = null;
    target.liveMeetingTv = null;
    target.perfectContainer = null;
    target.activityContainer = null;
    target.hotBookRv = null;
    target.receiveCouponView = null;
    target.headerIv0 = null;
    target.headerIv1 = null;
    target.headerIv2 = null;
    target.headerIv3 = null;
    target.videoItemViewLl = null;
    target.banner = null;
    // Only the array field is dropped here; the views it held are the same ones already nulled
    // above.
    target.meetingHeaderIvs = null;

    // The listeners captured the presenter directly, not through this.target, so without this step
    // a tap would still reach onViewClicked after unbind. The saved references are used because
    // the presenter fields are already null.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    liveMoreView.setOnClickListener(null);
    liveMoreView = null;
    volIvView.setOnClickListener(null);
    volIvView = null;
    perfectCourseView.setOnClickListener(null);
    perfectCourseView = null;
    activityCourseView.setOnClickListener(null);
    activityCourseView = null;
    hotBookView.setOnClickListener(null);
    hotBookView = null;
    receiveCouponClickView.setOnClickListener(null);
    receiveCouponClickView = null;
    videoItemViewLlView.setOnClickListener(null);
    videoItemViewLlView = null;
  }
}
