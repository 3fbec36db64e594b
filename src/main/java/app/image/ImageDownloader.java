package app.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a network image into one of the app's standard folders (e.g. Pictures). It fetches the
 * image through Glide, so it must run off the main thread; the callback runs on the main thread.
 */
public class ImageDownloader {

    /**
     * eventType of a finished save; eventData is then the saved File.
     */
    private static final int EVENT_SAVED = 1;
    /**
     * eventType of a failed save; eventData is then the exception.
     */
    private static final int EVENT_FAILED = 2;

    private static final ImageDownloader INSTANCE = new ImageDownloader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the image at url into the app's folder of type dirType and tells the media scanner
     * about it.
     */
    public void download(String url, Context context, String dirType, EventCallback callback) {
        // The application context keeps the download from holding on to an activity.
        Context appContext = context.getApplicationContext();
        try {
            // submit().get() blocks until Glide has the file in its cache. This is why download
            // must run off the main thread.
            File source = Glide.with(appContext).asFile().load(url).submit().get();
            // Null while external storage is unavailable. The internal files folder then gets a
            // subfolder named dirType.
            File dir = appContext.getExternalFilesDir(dirType);
            if (dir == null) {
                dir = new File(appContext.getFilesDir(), dirType);
            }
            // mkdirs returns false when the folder already exists, hence the exists check first.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, FileUtils2.buildFileName("IMG", "jpg"));
            copy(source, target);
            // Lets the media scanner index the new file so gallery apps can list it.
            appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            long length = target.length();
            // On success both current and total are the saved length.
            post(callback, EVENT_SAVED, target, 0, length, length);
        } catch (Exception e) {
            LogUtils2.warn("image download failed: " + url + " " + e);
            // On failure resultCode is -1 and total -1 means unknown.
            post(callback, EVENT_FAILED, e, -1, 0, -1);
        }
    }

    private void post(EventCallback callback, int type, Object data, int code, long current, long total) {
        if (callback != null) {
            // Always delivered on the main thread. A null callback is skipped.
            mainHandler.post(() -> callback.onEvent(type, data, code, current, total));
        }
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
