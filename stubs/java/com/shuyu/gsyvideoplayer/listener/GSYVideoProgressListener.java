// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (library not served here).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback progress, reported about once a second while playing. Positions are in milliseconds,
 * progress values in percent.
 */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
