// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served here): one shared media clock, no decoding.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The one "media player" shared by all players. Nothing is decoded: the position runs with the
 * clock (times the speed) while started, and stands still while paused. The duration is unknown.
 * The player that last started playing is the listener; the others only show their state.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private GSYVideoView mListener;
    private boolean mNeedMute;
    private long mPositionBase;
    // uptime at which the clock was last (re)started, -1 while not running
    private long mStartedAt = -1;
    private float mSpeed = 1f;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    public long getCurrentPosition() {
        if (mStartedAt < 0) {
            return mPositionBase;
        }
        return mPositionBase + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
    }

    public void seekTo(long position) {
        mPositionBase = Math.max(0, position);
        if (mStartedAt >= 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Closes the fullscreen player shown over the activity, if there is one.
     *
     * @return true if a fullscreen player was closed
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    public static boolean backFromFull(Context context) {
        return backFromWindowFull(context);
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.mListener != null) {
            manager.mListener.onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public static void onPause() {
        GSYVideoView listener = instance().mListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoView listener = instance().mListener;
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /* ---- used by the stand-in players ---- */

    public GSYVideoView listener() {
        return mListener;
    }

    public void setListener(GSYVideoView listener) {
        mListener = listener;
    }

    /**
     * A new source: the clock goes back to 0 and stands still until start().
     */
    public void prepare() {
        mPositionBase = 0;
        mStartedAt = -1;
    }

    public void start() {
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (mStartedAt >= 0) {
            mPositionBase = getCurrentPosition();
            mStartedAt = -1;
        }
    }

    public void setSpeed(float speed) {
        if (mStartedAt >= 0) {
            mPositionBase = getCurrentPosition();
            mStartedAt = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
    }

    public void releaseMediaPlayer() {
        mListener = null;
        mPositionBase = 0;
        mStartedAt = -1;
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
