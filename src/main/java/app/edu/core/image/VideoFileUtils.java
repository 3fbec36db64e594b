package app.edu.core.image;

import java.io.File;

/**
 * Files of downloaded lesson videos.
 */
public class VideoFileUtils {

    /**
     * Deletes the video at path; a null or missing path is ignored.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // isFile is false for missing paths and folders, so only a plain file is deleted. The
        // delete result is ignored.
        if (file.isFile()) {
            file.delete();
        }
    }
}
