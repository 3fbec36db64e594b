/*
 * Wires an IndexPresenter to its index screen layout. Required views are found under source and
 * stored into the presenter. Four of them, the area, search, plus and living button views, also
 * get a debounced click listener that forwards to onViewClicked. unbind nulls the presenter's view
 * fields, then removes those four listeners through references kept here, and it may run only
 * once.
 */
package com.talbetra.edu.ui.presenter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.ScrollIndicator;
import com.talbetra.edu.ui.view.VerticalRefreshLayout;

public class IndexPresenter_ViewBinding implements Unbinder {
  private IndexPresenter target;

  /**
   * This field and the three below exist so unbind can detach click listeners after the
   * presenter's fields are gone.
   */
  private View areaTvView;

  private View searchTvView;

  private View plusIvView;

  private View livingBtnView;

  @UiThread
  public IndexPresenter_ViewBinding(final IndexPresenter target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast separately because the same View object is needed both for
    // the presenter field and for the listener.
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.area_tv, "field 'areaTv'", TextView.class);
    areaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tabLayout gets no listener; only views whose message mentions the method receive a click
    // handler in this binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.plus_iv, "field 'plusIv' and method 'onViewClicked'");
    target.plusIv = Utils.castView(view, R.id.plus_iv, "field 'plusIv'", ImageView.class);
    plusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.funcBtnVp = Utils.findRequiredViewAsType(source, R.id.func_btn_vp, "field 'funcBtnVp'", ViewPager.class);
    target.containerVp = Utils.findRequiredViewAsType(source, R.id.container_vp, "field 'containerVp'", ViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.scrollIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_indicator, "field 'scrollIndicator'", ScrollIndicator.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", VerticalRefreshLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'barLayout'", AppBarLayout.class);
    // The living_iv view is stored as a plain ImageView in circleImageView, so through this field
    // the presenter sees only ImageView methods.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.living_iv, "field 'circleImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.living_btn, "field 'livingBtn' and method 'onViewClicked'");
    target.livingBtn = Utils.castView(view, R.id.living_btn, "field 'livingBtn'", LinearLayout.class);
    livingBtnView = view;
    // Uses the same shared handler as the other three, so onViewClicked must tell them apart by
    // the clickedView argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPresenter target = this.target;
    // A second unbind throws here because the next line has already cleared target on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTv = null;
    target.searchTv = null;
    target.tabLayout = null;
    target.plusIv = null;
    target.banner = null;
    target.funcBtnVp = null;
    target.containerVp = null;
    target.rootView = null;
    target.scrollIndicator = null;
    target.refreshLayout = null;
    target.barLayout = null;
    target.circleImageView = null;
    target.livingBtn = null;

    // The listeners hold the presenter captured from the constructor parameter, so removing them
    // is what stops clicks reaching it after unbind.
    areaTvView.setOnClickListener(null);
    areaTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    plusIvView.setOnClickListener(null);
    plusIvView = null;
    livingBtnView.setOnClickListener(null);
    livingBtnView = null;
  }
}
