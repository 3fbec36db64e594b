package app.image;

import android.util.Log;

/**
 * App log helper: every line goes to logcat under one tag, at the level the method names.
 */
public class LogUtils2 {

    private static final String TAG = "talbetra";

    public static void log(String msg) {
        // valueOf logs a null message as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
