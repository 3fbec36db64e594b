// Stand-in for GSYVideoPlayer's LockClickListener (library not served here).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Told when the fullscreen lock button is tapped; lock is the new lock state.
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
