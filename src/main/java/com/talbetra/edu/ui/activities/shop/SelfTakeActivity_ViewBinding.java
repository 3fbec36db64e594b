/*
 * Binds SelfTakeActivity's nine view fields from a root view and wires the back, switch and
 * confirm buttons to its onViewClicked handler, which tells them apart by id. Each lookup throws
 * if the id is missing or the view has the wrong type, so a layout change that drops one of these
 * ids fails at bind time. The three clickable views are kept only so unbind can remove their
 * listeners. unbind then nulls the activity fields, and because it clears target first, a second
 * call throws.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.talbetra.edu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfTakeActivity_ViewBinding implements Unbinder {
  private SelfTakeActivity target;

  private View backView;

  private View switchView;

  private View sureView;

  @UiThread
  public SelfTakeActivity_ViewBinding(SelfTakeActivity target) {
    // The window's decor view is used as the search root, so all ids are looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTakeActivity_ViewBinding(final SelfTakeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", EditText.class);
    target.receiverPhone = Utils.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", EditText.class);
    target.schoolRv = Utils.findRequiredViewAsType(source, R.id.school_rv, "field 'schoolRv'", RecyclerView.class);
    target.noSchoolHint = Utils.findRequiredViewAsType(source, R.id.no_school_hint, "field 'noSchoolHint'", TextView.class);
    // The back button has no field of its own; its view is kept in backView just so its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so taps arriving
    // together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    sureView = view;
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
    SelfTakeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.filterIv = null;
    target.mapView = null;
    target.addressTv = null;
    target.receiverName = null;
    target.receiverPhone = null;
    target.schoolRv = null;
    target.noSchoolHint = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    backView.setOnClickListener(null);
    backView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
