/*
 * Connects EditUserinfoActivity's view fields to the views in its layout and sends clicks from ten
 * of those views to the activity's single onViewClicked handler. The constructor looks up each
 * view by id, checks its type and assigns it to the matching activity field. It also keeps a
 * reference to every clickable view so that unbind can detach the listeners later. unbind undoes
 * all of this in one pass and may be called only once per binding.
 */
package com.talbetra.edu.ui.activities.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserinfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private EditUserinfoActivity target;

  /**
   * This field and the other View fields below hold the clickable views only so that unbind can
   * detach their listeners; logOffView has no matching activity field.
   */
  private View editMineBackView;

  private View chooseAvatarView;

  private View nicknameView;

  private View saveView;

  private View chooseGenderView;

  private View chooseBirthdayView;

  private View chooseTestTypeView;

  private View areaAddressView;

  private View phoneNumberView;

  private View logOffView;

  @UiThread
  public EditUserinfoActivity_ViewBinding(EditUserinfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserinfoActivity_ViewBinding(final EditUserinfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its description, when the id is
    // absent from source, and castView throws when the view is not the stated type. So a layout
    // change that drops or retypes one of these views fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.edit_mine_back, "field 'editMineBack' and method 'onViewClicked'");
    target.editMineBack = Utils.castView(view, R.id.edit_mine_back, "field 'editMineBack'", ImageView.class);
    editMineBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once. Every listener here forwards to
    // the same method, which can tell the views apart only by the v it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // avatar, editName and editAddress are bound without a click listener, so taps on them never
    // reach onViewClicked.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_avatar, "field 'chooseAvatar' and method 'onViewClicked'");
    target.chooseAvatar = Utils.castView(view, R.id.choose_avatar, "field 'chooseAvatar'", LinearLayout.class);
    chooseAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_gender, "field 'chooseGender' and method 'onViewClicked'");
    target.chooseGender = Utils.castView(view, R.id.choose_gender, "field 'chooseGender'", TextView.class);
    chooseGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_birthday, "field 'chooseBirthday' and method 'onViewClicked'");
    target.chooseBirthday = Utils.castView(view, R.id.choose_birthday, "field 'chooseBirthday'", TextView.class);
    chooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_test_type, "field 'chooseTestType' and method 'onViewClicked'");
    target.chooseTestType = Utils.castView(view, R.id.choose_test_type, "field 'chooseTestType'", TextView.class);
    chooseTestTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_address, "field 'areaAddress' and method 'onViewClicked'");
    target.areaAddress = Utils.castView(view, R.id.area_address, "field 'areaAddress'", TextView.class);
    areaAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'onViewClicked'");
    target.phoneNumber = Utils.castView(view, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextView.class);
    // The log-off view is looked up only to attach the click listener; the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.log_off, "method 'onViewClicked'");
    logOffView = view;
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
    EditUserinfoActivity target = this.target;
    // A second call throws here, because the first call nulls target before it releases anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields lets the views be released even while the activity object lives
    // on.
    target.editMineBack = null;
    target.avatar = null;
    target.chooseAvatar = null;
    target.nickname = null;
    target.editName = null;
    target.save = null;
    target.chooseGender = null;
    target.chooseBirthday = null;
    target.chooseTestType = null;
    target.areaAddress = null;
    target.phoneNumber = null;
    target.editAddress = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captured target.
    editMineBackView.setOnClickListener(null);
    editMineBackView = null;
    chooseAvatarView.setOnClickListener(null);
    chooseAvatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    chooseGenderView.setOnClickListener(null);
    chooseGenderView = null;
    chooseBirthdayView.setOnClickListener(null);
    chooseBirthdayView = null;
    chooseTestTypeView.setOnClickListener(null);
    chooseTestTypeView = null;
    areaAddressView.setOnClickListener(null);
    areaAddressView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
  }
}
