/*
 * Static toast helpers that can be called from any thread. Each of the nine public methods passes
 * its message and duration to showToastOnUi. That method posts the toast to the activity's UI
 * thread and drops it while the global enabled switch is off.
 */
package app.image;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Static switch shared by all callers; setting it false silently drops every toast request
     * until it is set back to true.
     */
    public static boolean enabled = true;

    public static void showResToast(final Activity activity, final int resId, final int duration) {
        showToastOnUi(activity, resId, duration);
    }

    public static void showTextToast(final Activity activity, final String txt, final int duration) {
        showToastOnUi(activity, txt, duration);
    }

    /**
     * toString() runs on the calling thread before posting, so a null object throws there instead
     * of on the UI thread.
     */
    public static void showObjectToast(final Activity activity, final Object object, final int duration) {
        showToastOnUi(activity, object.toString(), duration);
    }

    public static void showResLong(final Activity activity, final int resId) {
        showToastOnUi(activity, resId, Toast.LENGTH_LONG);
    }

    public static void showTextLong(final Activity activity, final String txt) {
        showToastOnUi(activity, txt, Toast.LENGTH_LONG);
    }

    public static void showObjectLong(final Activity activity, final Object object) {
        showToastOnUi(activity, object.toString(), Toast.LENGTH_LONG);
    }

    public static void showResShort(final Activity activity, final int resId) {
        showToastOnUi(activity, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextShort(final Activity activity, final String txt) {
        showToastOnUi(activity, txt, Toast.LENGTH_SHORT);
    }

    public static void showObjectShort(final Activity activity, final Object object) {
        showToastOnUi(activity, object.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * The message is converted with toString() inside the posted Runnable, so the conversion
     * happens on the UI thread when the toast is built.
     */
    private static void showToastOnUi(final Activity activity, final Object message, final int duration) {
        if (enabled) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message.toString(), duration).show();
                }
            });
        }
    }
}
