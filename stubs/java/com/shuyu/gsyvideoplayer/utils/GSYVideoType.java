// Stand-in for GSYVideoPlayer's GSYVideoType (library not served here).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int sShowType;

    /**
     * Keeps the global picture scaling type; the stand-in draws no picture, so it changes nothing.
     */
    public static void setShowType(int type) {
        sShowType = type;
    }
}
