// Stand-in for GSYVideoPlayer's Debuger (library not served here): logs under the tag "GSYVideo".
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideo";

    /**
     * Logs on every call here; the library logs only after Debuger.enable() has been called.
     */
    public static void printfLog(String log) {
        Log.d(TAG, log);
    }

    public static void printfWarning(String log) {
        Log.w(TAG, log);
    }
}
