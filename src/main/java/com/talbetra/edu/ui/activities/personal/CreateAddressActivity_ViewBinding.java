/*
 * Connects CreateAddressActivity to its layout. The constructor looks up each view by id in the
 * given root view, which is the window's decor view by default, and stores it in the activity's
 * public fields. It also routes clicks on the back, province selector, save and delete views to
 * onViewClicked. unbind reverses this, clearing those fields and the four click listeners, and may
 * be called only once.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talbetra.edu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CreateAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there rejects a second call.
   */
  private CreateAddressActivity target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the three view fields
   * below.
   */
  private View createAddressBackView;

  private View selectProvinceView;

  private View saveAddressView;

  private View deleteAddressView;

  @UiThread
  public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
    // Binds against the decor view, so every id must be present somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.create_address_back, "field 'createAddressBack' and method 'onViewClicked'");
    target.createAddressBack = Utils.castView(view, R.id.create_address_back, "field 'createAddressBack'", ImageView.class);
    createAddressBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the view id to tell the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_province, "field 'selectProvince' and method 'onViewClicked'");
    target.selectProvince = Utils.castView(view, R.id.select_province, "field 'selectProvince'", LinearLayout.class);
    selectProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.isDefault = Utils.findRequiredViewAsType(source, R.id.is_default, "field 'isDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.save_address, "field 'saveAddress' and method 'onViewClicked'");
    target.saveAddress = Utils.castView(view, R.id.save_address, "field 'saveAddress'", Button.class);
    saveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.createAddressTitle = Utils.findRequiredViewAsType(source, R.id.create_address_title, "field 'createAddressTitle'", FrameLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.tel_number, "field 'telNumber'", EditText.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_address, "field 'deleteAddress' and method 'onViewClicked'");
    target.deleteAddress = Utils.castView(view, R.id.delete_address, "field 'deleteAddress'", TextView.class);
    deleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.deleteAddressBox = Utils.findRequiredViewAsType(source, R.id.delete_address_box, "field 'deleteAddressBox'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAddressActivity target = this.target;
    // A second unbind fails here, before it can reach the view fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createAddressBack = null;
    target.selectProvince = null;
    target.isDefault = null;
    target.saveAddress = null;
    target.createAddressTitle = null;
    target.address = null;
    target.name = null;
    target.telNumber = null;
    target.province = null;
    target.city = null;
    target.area = null;
    target.deleteAddress = null;
    target.deleteAddressBox = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // target.
    createAddressBackView.setOnClickListener(null);
    createAddressBackView = null;
    selectProvinceView.setOnClickListener(null);
    selectProvinceView = null;
    saveAddressView.setOnClickListener(null);
    saveAddressView = null;
    deleteAddressView.setOnClickListener(null);
    deleteAddressView = null;
  }
}
