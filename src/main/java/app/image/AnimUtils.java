package app.image;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations of the live and replay screens.
 */
public class AnimUtils {

    /**
     * Starts an endless fade out and in of view and returns it, so the caller can keep it and
     * start or cancel it later.
     */
    public static ObjectAnimator createBlinkAnimator(View view) {
        // Alpha runs from 1 to 0.2 in 500 ms. REVERSE then brings it back, so a full blink takes 1
        // s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        animator.setDuration(500);
        // Never ends by itself. The caller must cancel the returned animator, or it keeps running.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        return animator;
    }

    /**
     * Fade-in for a view that has just been made visible.
     */
    public static Animation showAnim() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Fade-out for a view that has just been hidden.
     */
    public static Animation hideAnim() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * A short pop of view around its centre; the animation stays set on the view, so it can be
     * started again from view.getAnimation().
     */
    public static void playAnim(View view) {
        // The pivot is 0.5 of the view's own size on both axes, so the view grows around its
        // centre to 1.5 times.
        Animation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // One reversed repeat scales back down, so the pop lasts 400 ms and ends at normal size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
