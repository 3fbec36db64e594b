package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Nullable;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) public class AnimatorUtils {
  /**
   * Combines two possibly-empty or null animators into a single animator. The
   * combined animator will not be empty or null if and only if at least one of its input animators
   * is not empty or null.
   */
  public static @Nullable Animator combine(@Nullable Animator animator1,
      @Nullable Animator animator2) {
    // If both inputs are null, animator2 is returned, so the result is null; a single non-null
    // input comes back as the same instance.
    if (animator1 == null) {
      return animator2;
    }
    if (animator2 == null) {
      return animator1;
    }
    // An AnimatorSet is built only when both inputs are present, and playTogether starts both at
    // the same moment.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animator1, animator2);
    return animatorSet;
  }
}
