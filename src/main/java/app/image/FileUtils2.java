package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the photo picker: where camera photos and cropped images go and how they are named.
 */
public class FileUtils2 {

    /**
     * Folder of the photos taken with the camera.
     */
    public static final String cameraDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();

    /**
     * A file name from the current time, e.g. ("IMG", "jpg") gives "IMG_20200131_235959123.jpg".
     */
    public static String buildFileName(String prefix, String extension) {
        // A fixed locale keeps ASCII digits. Names have millisecond resolution, so two calls
        // within the same millisecond give the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return prefix + "_" + time + "." + extension;
    }

    /**
     * The file fileName inside the app's own folder dirName, which is created when missing.
     */
    public static File getFileInDirectory(String dirName, String fileName) {
        Context context = Utils.getApp();
        // The external files folder is null while shared storage is unavailable, so the internal
        // files folder is used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned file may sit in a folder that
            // could not be made.
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The file path behind uri: the path of a file uri, or the data column of a media uri; null
     * when it cannot be found.
     */
    public static String resolveUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path. Any other uri is asked for its DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without the DATA column gives null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            LogUtils2.warn("resolveUriPath: " + e.getMessage());
        }
        return null;
    }
}
