/*
 * Converts between dp and pixels using the display density from the given resources. dipToPx
 * rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 +
 * 0.5 = 28.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int getDensityDpi(Context ctx) {
        return ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static float pxToDp(Resources resources, float pxValue) {
        final float scale = resources.getDisplayMetrics().density;
        return (pxValue / scale + 0.5f);
    }

    public static float dpToPx(Resources resources, float dpValue) {
        final float scale = resources.getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }
}
