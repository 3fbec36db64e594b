// Stand-in for GSYVideoPlayer's OrientationUtils (library not served here): orientation by click only, no sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity between portrait and landscape when asked. The settings for sensor
 * rotation are kept, but the stand-in listens to no sensor.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private boolean mEnable = true;
    private boolean mOnlyRotateLand;
    private boolean mClick = true;
    private boolean mClickLand;
    // 0 portrait, 1 landscape
    private int mIsLand;

    /**
     * The player is ignored here; the library uses it to swap the fullscreen button icon on each
     * turn.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setIsLand(int isLand) {
        mIsLand = isLand;
    }

    public void setClick(boolean click) {
        mClick = click;
    }

    public void setClickLand(boolean clickLand) {
        mClickLand = clickLand;
    }

    /**
     * Portrait goes to landscape and landscape back to portrait.
     */
    public void resolveByClick() {
        if (mIsLand == 0) {
            mIsLand = 1;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mIsLand = 0;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns to portrait. The result is the delay in ms a caller should allow for the turn, 0
     * when already portrait.
     */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            mIsLand = 0;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    /**
     * Nothing is registered by the stand-in, so there is nothing to release.
     */
    public void releaseListener() {
    }
}
