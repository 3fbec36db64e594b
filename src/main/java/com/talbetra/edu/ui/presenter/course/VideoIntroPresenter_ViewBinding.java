/*
 * Looks up eight views of a video introduction layout by id under the given root view and stores
 * them in the matching fields of a VideoIntroPresenter, and unbind later sets those fields back to
 * null. The constructor is meant for the UI thread after the layout exists, and unbind may run
 * only once.
 */
package com.talbetra.edu.ui.presenter.course;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetra.edu.R;

public class VideoIntroPresenter_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the presenter; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private VideoIntroPresenter target;

  @UiThread
  public VideoIntroPresenter_ViewBinding(VideoIntroPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.evaluateTv = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'evaluateTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacher_rv, "field 'teacherRv'", RecyclerView.class);
    target.imgLl = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'imgLl'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second call
    // fails on the check below instead of clearing twice.
    VideoIntroPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.ratingBar = null;
    target.evaluateTv = null;
    target.scoreTv = null;
    target.startTimeTv = null;
    target.durationTv = null;
    target.teacherRv = null;
    target.imgLl = null;
  }
}
