/*
 * Current-time helpers. formatNow keeps the last non-empty pattern in a static field and reuses it
 * on later calls, and formats with the default locale and zone.
 */
package app.image;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class TimeUtil {

    /**
     * Shared across all callers; formatNow overwrites it whenever it gets a non-empty pattern.
     */
    private static String dateFormatPattern = "yyyyMMddHHmmss";

    public static String currentTimestampString() {
        // Wrapping the millis in a Timestamp and calling getTime returns the same millis value.
        return String.valueOf(new java.sql.Timestamp(System.currentTimeMillis()).getTime());
    }

    public static long currentTimeMillis() {
        return new java.sql.Timestamp(System.currentTimeMillis()).getTime();
    }

    /**
     * A null or empty pattern reuses whichever pattern was stored last, which starts as
     * yyyyMMddHHmmss.
     */
    public static String formatNow(String pattern) {
        if (!TextUtils.isEmpty(pattern)) {
            dateFormatPattern = pattern;
        }
        java.sql.Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
        long dateLong = ts.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
        return sdf.format(dateLong);
    }
}
