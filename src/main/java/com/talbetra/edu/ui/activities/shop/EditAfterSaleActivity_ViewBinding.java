/*
 * ButterKnife binder for EditAfterSaleActivity. The constructor finds each required view under the
 * given root, assigns it to the activity's public fields, and sends four views' clicks to
 * onViewClicked; unbind reverses all of it. The clickable views are also kept in fields here,
 * because unbind must detach their listeners after the activity's references are cleared.
 */
package com.talbetra.edu.ui.activities.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.EdtSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAfterSaleActivity_ViewBinding implements Unbinder {
  private EditAfterSaleActivity target;

  private View uploadIvView;

  private View subTitleView;

  private View backView;

  private View changeAddrView;

  @UiThread
  public EditAfterSaleActivity_ViewBinding(EditAfterSaleActivity target) {
    // Uses the window's decor view as the lookup root, so every view is found within the
    // activity's own window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAfterSaleActivity_ViewBinding(final EditAfterSaleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_Ll, "field 'shopLl'", LinearLayoutCompat.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.receiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.receiver_phone_tv, "field 'receiverPhoneTv'", TextView.class);
    target.receiverAreaTv = Utils.findRequiredViewAsType(source, R.id.receiver_area_tv, "field 'receiverAreaTv'", TextView.class);
    target.addrLl = Utils.findRequiredViewAsType(source, R.id.addr_ll, "field 'addrLl'", LinearLayoutCompat.class);
    target.descEdt = Utils.findRequiredViewAsType(source, R.id.desc_edt, "field 'descEdt'", EditText.class);
    target.adviceNumTv = Utils.findRequiredViewAsType(source, R.id.advice_num_tv, "field 'adviceNumTv'", TextView.class);
    target.uploadLabel = Utils.findRequiredViewAsType(source, R.id.upload_label, "field 'uploadLabel'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.upload_iv, "field 'uploadIv' and method 'onViewClicked'");
    target.uploadIv = Utils.castView(view, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
    uploadIvView = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a quick double tap
    // on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadFbl = Utils.findRequiredViewAsType(source, R.id.upload_fbl, "field 'uploadFbl'", FlexboxLayout.class);
    target.reasonSp = Utils.findRequiredViewAsType(source, R.id.reason_sp, "field 'reasonSp'", EdtSpinner.class);
    view = Utils.findRequiredView(source, R.id.sub_title_tv, "field 'subTitleTv' and method 'onViewClicked'");
    target.subTitleTv = Utils.castView(view, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv and change_addr_btn bind only a click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_addr_btn, "method 'onViewClicked'");
    changeAddrView = view;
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
    EditAfterSaleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.shopLl = null;
    target.receiverNameTv = null;
    target.receiverPhoneTv = null;
    target.receiverAreaTv = null;
    target.addrLl = null;
    target.descEdt = null;
    target.adviceNumTv = null;
    target.uploadLabel = null;
    target.uploadIv = null;
    target.uploadFbl = null;
    target.reasonSp = null;
    target.subTitleTv = null;

    // Listeners are removed so the views stop holding the activity through their click handlers.
    uploadIvView.setOnClickListener(null);
    uploadIvView = null;
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeAddrView.setOnClickListener(null);
    changeAddrView = null;
  }
}
