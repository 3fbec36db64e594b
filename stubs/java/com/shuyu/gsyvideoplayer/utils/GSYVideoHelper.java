// Stand-in for GSYVideoPlayer's GSYVideoHelper (library not served here): this app only names the types.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoHelper {

    public static class GSYVideoHelperBuilder {
    }
}
