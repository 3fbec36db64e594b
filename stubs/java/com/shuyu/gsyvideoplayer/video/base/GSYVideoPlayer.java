// Stand-in for GSYVideoPlayer's GSYVideoPlayer (library not served here): the controls, gestures and progress of a player.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Finds the player's views in its layout by the library's id names (start, back, fullscreen,
 * progress, current, total, layout_bottom, layout_top, surface_container, thumb, title,
 * bottom_progressbar, loading, lock_screen; a missing one is skipped) and wires them: start
 * button, thumb, seek bar, lock, a tap/double-tap/drag surface, and a progress timer that
 * reports the position about once a second while playing.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private static final int PROGRESS_INTERVAL = 1000;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected TextView mCurrentTimeTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected boolean mHadSeekTouch;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    // No field here has an initializer: init() runs from the base constructor, before it would.
    SeekBar mProgressBar;
    TextView mTotalTimeTextView;
    TextView mTitleTextView;
    ImageView mBackButton;
    ImageView mFullscreenButton;
    View mThumbImageView;
    GSYVideoProgressListener mGSYVideoProgressListener;
    LockClickListener mLockClickListener;
    private boolean mLockCurScreen;
    private GestureDetector mGestureDetector;
    private Handler mTimerHandler;
    private Runnable mProgressTask;
    private float mDownX;
    private float mDownY;
    private boolean mMoveDecided;
    private long mDownPosition;
    private int mSeekTimePosition;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPrepareingClear();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToClear();

    protected abstract void hideAllWidget();

    protected abstract void showWifiDialog();

    protected abstract void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                               String totalTime, int totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void dismissVolumeDialog();

    protected abstract void dismissBrightnessDialog();

    public abstract int getEnlargeImageRes();

    public abstract int getShrinkImageRes();

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findGsyView("start");
        mBackButton = findGsyView("back");
        mFullscreenButton = findGsyView("fullscreen");
        mProgressBar = findGsyView("progress");
        mCurrentTimeTextView = findGsyView("current");
        mTotalTimeTextView = findGsyView("total");
        mBottomContainer = findGsyView("layout_bottom");
        mTopContainer = findGsyView("layout_top");
        mTextureViewContainer = findGsyView("surface_container");
        mThumbImageViewLayout = findGsyView("thumb");
        mTitleTextView = findGsyView("title");
        mBottomProgressBar = findGsyView("bottom_progressbar");
        mLoadingProgressBar = findGsyView("loading");
        mLockScreen = findGsyView("lock_screen");

        View[] clickable = {mStartButton, mBackButton, mFullscreenButton, mThumbImageViewLayout, mLockScreen};
        for (View view : clickable) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mFullscreenButton != null) {
            int image = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
            if (image != 0) {
                mFullscreenButton.setImageResource(image);
            }
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchDoubleUp();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, GSYVideoPlayer.this);
                    } else {
                        mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, GSYVideoPlayer.this);
                    }
                }
                if (!mLockCurScreen) {
                    toggleWidgets();
                }
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findGsyView(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (set && mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                updateProgress();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
        // the start button is "selected" while playing (a selector can show pause)
        if (mStartButton != null) {
            mStartButton.setSelected(state == CURRENT_STATE_PLAYING);
        }
        boolean lockShown = mIfCurrentIsFullscreen && mNeedLockFull
                && (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE);
        setViewShowState(mLockScreen, lockShown ? VISIBLE : GONE);
    }

    /**
     * Shows the controls for the current state, or hides them when shown.
     */
    private void toggleWidgets() {
        View probe = mTopContainer != null ? mTopContainer : mBottomContainer;
        boolean shown = probe != null && probe.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) hideAllWidget(); else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) hideAllWidget(); else changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                }
                startWithNetCheck();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                onBackFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                onBackFullscreen();
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setSelected(mLockCurScreen);
            if (mLockCurScreen) {
                changeUiToClear();
                setViewShowState(mLockScreen, VISIBLE);
            } else {
                setStateAndUi(mCurrentState);
            }
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        }
    }

    /**
     * Start button: start, pause or resume by state.
     */
    private void clickStartIcon() {
        boolean full = mIfCurrentIsFullscreen;
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) {
                    if (mCurrentState == CURRENT_STATE_ERROR) {
                        mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                    }
                }
                startWithNetCheck();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    if (full) {
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    if (full) {
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                onVideoResume(false);
                break;
            default:
                break;
        }
    }

    private void startWithNetCheck() {
        if (isShowNetConfirm()) {
            showWifiDialog();
        } else {
            startPlayLogic();
        }
    }

    protected void touchDoubleUp() {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    /**
     * Decides what a drag on the surface changes: horizontal drags the position, vertical the
     * brightness (left half) or the volume (right half).
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (absDeltaX >= threshold) {
            mChangePosition = mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR;
            mDownPosition = isCurrentMediaListener() ? GSYVideoManager.instance().getCurrentPosition() : 0;
        } else if (absDeltaY >= threshold) {
            if (mDownX < getWidth() / 2f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != mTextureViewContainer) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        if (mLockCurScreen) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoveDecided = false;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mIsTouchWiget && !mMoveDecided
                        && (Math.abs(deltaX) >= threshold || Math.abs(deltaY) >= threshold)) {
                    mMoveDecided = true;
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                // A vertical drag sets the volume or brightness flag, but this stub never changes
                // either one and shows no dialog for them. The library's player adjusts the stream
                // volume and the window brightness while the finger moves.
                if (mChangePosition) {
                    int duration = getDuration();
                    int width = Math.max(getWidth(), 1);
                    long target = mDownPosition + (long) (deltaX * duration / width);
                    mSeekTimePosition = (int) Math.max(0, duration > 0 ? Math.min(target, duration) : target);
                    showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition,
                            CommonUtil.stringForTime(duration), duration);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mChangePosition) {
                    seekTo(mSeekTimePosition);
                    dismissProgressDialog();
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
                    }
                } else if (mChangeVolume) {
                    dismissVolumeDialog();
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
                    }
                } else if (mBrightness) {
                    dismissBrightnessDialog();
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mHadPlay) {
            seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
        mHadSeekTouch = false;
    }

    protected void startProgressTimer() {
        if (mTimerHandler == null) {
            mTimerHandler = new Handler(Looper.getMainLooper());
            mProgressTask = () -> {
                updateProgress();
                if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
                    mTimerHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
                }
            };
        }
        mTimerHandler.removeCallbacks(mProgressTask);
        mTimerHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
    }

    protected void cancelProgressTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mProgressTask);
        }
    }

    @Override
    void updateProgress() {
        if (!isCurrentMediaListener()) {
            return;
        }
        long position = GSYVideoManager.instance().getCurrentPosition();
        int duration = getDuration();
        int progress = duration > 0 ? (int) Math.min(100, position * 100 / duration) : 0;
        if (mProgressBar != null && !mHadSeekTouch) {
            mProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
        if (mGSYVideoProgressListener != null) {
            // The second argument is always 0 here. In the library it carries the buffered
            // percentage reported by the media player.
            mGSYVideoProgressListener.onProgress(progress, 0, (int) position, duration);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof GSYVideoPlayer && to instanceof GSYVideoPlayer) {
            GSYVideoPlayer source = (GSYVideoPlayer) from;
            GSYVideoPlayer target = (GSYVideoPlayer) to;
            target.mIsTouchWiget = source.mIsTouchWiget;
            target.mGSYVideoProgressListener = source.mGSYVideoProgressListener;
            target.mLockClickListener = source.mLockClickListener;
            if (target.mTitleTextView != null) {
                target.mTitleTextView.setText(source.mTitle);
            }
        }
    }

    /**
     * The stand-in draws no picture, so there is no scaling to change.
     */
    protected void changeTextureViewShowType() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null && view != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }
}
