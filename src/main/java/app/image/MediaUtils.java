package app.image;

import java.io.File;

/**
 * Helpers for the lesson videos kept on the device.
 */
public class MediaUtils {

    /**
     * Records a use of a local media file in the log: the event code, the file and whether the use
     * ended (true) or began (false).
     */
    public static void recordEvent(int event, String filePath, boolean ended) {
        // Example line: "media-event 3 start: /sdcard/a.mp4".
        LogUtils2.info("media-event " + event + (ended ? " end: " : " start: ") + filePath);
    }

    /**
     * Size in bytes of a file, or of everything below a directory; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
