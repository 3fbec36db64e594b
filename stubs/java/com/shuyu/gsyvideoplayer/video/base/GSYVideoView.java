// Stand-in for GSYVideoPlayer's GSYVideoView (library not served here): source, play state and media calls, no decoding.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

/**
 * Bottom of the player chain. It keeps the source and the play state and drives the shared
 * GSYVideoManager: startPlayLogic() prepares (finished on the next main-looper turn, nothing is
 * decoded), then plays; pause, resume, seek and speed act on the manager's clock.
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    // position kept while paused, in ms
    protected long mCurrentPosition;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHadPlay;
    protected boolean mCache;
    protected String mTitle;
    protected String mOriginUrl;
    protected VideoAllCallBack mVideoAllCallBack;

    String mUrl;
    long mSeekOnStart;
    float mSpeed = 1f;
    boolean mNeedShowWifiTip = true;
    boolean mReleaseWhenLossAudio = true;
    // Settings of the classes above, kept here: subclasses may set them from init(), which runs
    // from this constructor, before the initializers of the classes above would run.
    boolean mShowFullAnimation = true;
    boolean mRotateViewAuto = true;
    boolean mLockLand;
    boolean mNeedLockFull;
    boolean mRotateWithSystem = true;
    boolean mIsTouchWiget = true;
    private boolean mPauseBeforePrepared;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPreparedTask = this::onPrepared;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
        init(context);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * The player's layout, 0 for none.
     */
    public abstract int getLayoutId();

    protected abstract void setStateAndUi(int state);

    /**
     * Inflates getLayoutId() into this view. Runs from the constructor, before subclass fields
     * are initialised.
     */
    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
    }

    /**
     * Sets the source. Setting up the source that is already playing here changes nothing and
     * gives false.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url != null && url.equals(mOriginUrl) && isCurrentMediaListener()
                && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // cachePath and mapHeadData are ignored in this stub, unlike the library, which uses them
        // as the cache folder and the request headers of the source.
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYVideoView playing = manager.listener();
        // one player plays at a time
        if (playing != null && playing != this) {
            playing.onCompletion();
        }
        mMainHandler.removeCallbacks(mPreparedTask);
        mPauseBeforePrepared = false;
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        manager.setListener(this);
        manager.prepare();
        manager.setSpeed(mSpeed);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mMainHandler.post(mPreparedTask);
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING || !isCurrentMediaListener()) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        mHadPlay = true;
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            mCurrentPosition = manager.getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (!isCurrentMediaListener()) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoManager manager = GSYVideoManager.instance();
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * Resumes a paused player; with seek it continues from mCurrentPosition.
     */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE || !isCurrentMediaListener()) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (seek && mCurrentPosition > 0) {
            manager.seekTo(mCurrentPosition);
        }
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /**
     * Playback here ends (another player took over, or the app stopped it).
     */
    public void onCompletion() {
        stopPlayback();
    }

    public void onVideoReset() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
    }

    private void stopPlayback() {
        mMainHandler.removeCallbacks(mPreparedTask);
        mPauseBeforePrepared = false;
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void seekTo(long position) {
        if (isCurrentMediaListener() && position >= 0) {
            GSYVideoManager.instance().seekTo(position);
            updateProgress();
        }
    }

    /**
     * Refreshes the shown position; the control layer fills it in.
     */
    void updateProgress() {
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /**
     * The duration in ms. Nothing is decoded, so it is unknown: 0.
     */
    public int getDuration() {
        // Always 0 in this stub, unlike the library, which returns the media's duration from the
        // player. So progress stays 0, a seek-bar release seeks to 0, and a drag seeks back to
        // where it started.
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * soundTouch is ignored in this stub, unlike the library, which hands it to the player along
     * with the speed.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setSpeed(speed);
        }
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /**
     * Whether to ask before playing a network source over a mobile network.
     */
    protected boolean isShowNetConfirm() {
        if (!mNeedShowWifiTip || mOriginUrl == null) {
            return false;
        }
        String url = mOriginUrl.toLowerCase();
        boolean network = url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("rtmp:") || url.startsWith("rtsp:");
        return network && !CommonUtil.isWifiConnected(getContext());
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /**
     * Audio focus lost. The stand-in takes no audio focus, so nothing calls this by itself.
     */
    protected void onGankAudio() {
        if (mReleaseWhenLossAudio) {
            release();
        } else {
            onVideoPause();
        }
    }
}
