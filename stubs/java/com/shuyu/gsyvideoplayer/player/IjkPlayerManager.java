// Stand-in for GSYVideoPlayer's IjkPlayerManager (library not served here): there is no native player to configure.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int sLogLevel;

    /**
     * Keeps the requested native log level; the stand-in has no native player that logs.
     */
    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }
}
