/*
 * Connects TeacherDetailActivity's annotated fields and its click handler to the views in its
 * layout. The constructor looks up each required id in the source view, casts it to the field's
 * type, and attaches debouncing click listeners to the dropdown and back views that forward to
 * onViewClicked. unbind reverses this by clearing the activity's fields and the listeners, and it
 * may run only once per binding.
 */
package com.talbetra.edu.ui.activities.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means this binding has already been released.
   */
  private TeacherDetailActivity target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View dropdownView;

  /**
   * The back view has no field on the activity, so this reference is the only way to reach it in
   * unbind.
   */
  private View backView;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or the view has a different type; the quoted text names the field
    // in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    target.evaluateFbl = Utils.findRequiredViewAsType(source, R.id.evaluate_fbl, "field 'evaluateFbl'", FlexboxLayout.class);
    // The dropdown view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.dropdown_iv, "field 'dropdownIv' and method 'onViewClicked'");
    target.dropdownIv = Utils.castView(view, R.id.dropdown_iv, "field 'dropdownIv'", ImageView.class);
    dropdownView = view;
    // Drops clicks that come too soon after a previous one, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // back_iv gets only a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    TeacherDetailActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.filterIv = null;
    target.numTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.tagTv = null;
    target.ratingBar = null;
    target.scoreTv = null;
    target.descTv = null;
    target.courseRv = null;
    target.evaluateFbl = null;
    target.dropdownIv = null;

    // Listeners are detached so that these views no longer refer back to the activity after
    // unbinding.
    dropdownView.setOnClickListener(null);
    dropdownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
