// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (library not served here): the fullscreen twin and orientation settings.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Fullscreen works as in the library: a second player of the same class, built with the
 * (Context, Boolean) constructor, is laid over the activity's content and takes over playback;
 * leaving fullscreen hands the state back and removes it.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    // No field here has an initializer: init() runs from the base constructor, before it would.
    // on the normal player: its fullscreen twin while shown
    private GSYVideoPlayer mFullPlayer;
    // on the twin: the player it was opened from
    private GSYBaseVideoPlayer mSmallPlayer;
    private boolean mAddedFullscreenFlag;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * The player on screen: the fullscreen twin while shown, else this one.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : (GSYVideoPlayer) this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    /**
     * Opens the fullscreen twin over the activity.
     *
     * @param actionBar kept for the library's signature; the app's activities show no action bar
     * @param statusBar hide the status bar while fullscreen
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = (GSYVideoPlayer) getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAddedFullscreenFlag = true;
        }
        ((GSYBaseVideoPlayer) full).mSmallPlayer = this;
        mFullPlayer = full;
        cloneParams(this, full);
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(full);
        }
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Copies source, play state and settings to the fullscreen twin.
     */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mHadPlay = from.mHadPlay;
        to.mSpeed = from.mSpeed;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mRotateWithSystem = from.mRotateWithSystem;
    }

    /**
     * Leaves fullscreen; works on the twin and on the normal player alike.
     */
    public void onBackFullscreen() {
        GSYBaseVideoPlayer small = mSmallPlayer != null ? mSmallPlayer : this;
        GSYVideoPlayer full = small.mFullPlayer;
        if (full == null) {
            return;
        }
        ViewGroup vp = (ViewGroup) full.getParent();
        if (full.isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(small);
        }
        full.cancelProgressTimer();
        if (vp != null) {
            vp.removeView(full);
        }
        small.mFullPlayer = null;
        ((GSYBaseVideoPlayer) full).mSmallPlayer = null;
        if (small.mAddedFullscreenFlag) {
            small.mAddedFullscreenFlag = false;
            Activity activity = scanForActivity(small.getContext());
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        small.resolveNormalVideoShow(full, vp, full);
        if (small.mVideoAllCallBack != null) {
            small.mVideoAllCallBack.onQuitFullscreen(small.mOriginUrl, small.mTitle, small);
        }
    }

    /**
     * Takes the play state back from the fullscreen twin that was just removed.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            mCurrentState = gsyVideoPlayer.mCurrentState;
            mCurrentPosition = gsyVideoPlayer.mCurrentPosition;
            mHadPlay = gsyVideoPlayer.mHadPlay;
            mSpeed = gsyVideoPlayer.mSpeed;
            mSeekOnStart = gsyVideoPlayer.mSeekOnStart;
        }
        setStateAndUi(mCurrentState);
    }

    /**
     * Follows a rotation of the activity: landscape opens fullscreen, portrait leaves it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null && !mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            onBackFullscreen();
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    // Calls on the normal player reach the fullscreen twin while that one plays.

    @Override
    public void onVideoPause() {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoPause();
        } else {
            super.onVideoPause();
        }
    }

    @Override
    public void onVideoResume(boolean seek) {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoResume(seek);
        } else {
            super.onVideoResume(seek);
        }
    }

    @Override
    public void release() {
        if (mFullPlayer != null) {
            mFullPlayer.release();
        }
        super.release();
    }

    /**
     * Only stored and copied to the twin here, with no animation; the library animates the twin in
     * and out when this is true.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /**
     * Only stored and copied to the twin here; in the library a player with this set turns
     * straight to landscape on entering fullscreen.
     */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
