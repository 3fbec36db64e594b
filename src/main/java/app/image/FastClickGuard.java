package app.image;

import android.os.SystemClock;

/**
 * Drops repeated taps: only the first tap in any one-second window passes.
 */
public class FastClickGuard {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no tap yet. The time is static and shared by every caller, so
        // a tap on one button blocks another for a second.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
