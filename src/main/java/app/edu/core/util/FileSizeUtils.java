package app.edu.core.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sizes of folders on the device, as short text.
 */
public class FileSizeUtils {

    private static final String[] UNITS = {"B", "K", "M", "G"};

    /**
     * Total size of the files below dirPath, e.g. "0B", "512K" or "1.5G" (at most two decimals).
     */
    public static String getDirSize(String dirPath) {
        long bytes = sizeOf(new File(dirPath));
        int unit = 0;
        long divisor = 1;
        // Stops at G, so 2048G prints as "2048G". For example, 1536 bytes gives divisor 1024 and
        // "1.5K".
        while (unit < UNITS.length - 1 && bytes >= divisor * 1024) {
            divisor *= 1024;
            unit++;
        }
        BigDecimal size = new BigDecimal(bytes).divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP);
        return size.stripTrailingZeros().toPlainString() + UNITS[unit];
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing or unreadable path, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
