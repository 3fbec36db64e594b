/*
 * AsyncTask that downloads a URL through Glide on its background thread, copies the downloaded
 * file into a cache directory, and reports the result through ResultCallback. The destination path
 * is the cache directory's string followed by the name CacheNameUtil derives from the URL.
 */
package app.image;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopyTask extends AsyncTask<String, Void, File> {
    private Context context;
    private String url;
    private File cacheDir;
    private ResultCallback callback;

    /**
     * A null cacheDir falls back to the app's external cache directory.
     */
    public FileCopyTask(Context context, File cacheDir, ResultCallback callback) {
        this.context = context;
        if (cacheDir == null) {
            cacheDir = context.getExternalCacheDir();
        }
        this.cacheDir = cacheDir;
        this.callback = callback;
    }

    /**
     * Copies in 1 KB chunks and calls onSuccess with newPath. A missing source gives onError with
     * a NullPointerException. Callbacks run on the thread that calls this method, which is the
     * worker thread when reached from doInBackground.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
                if (callback != null) {
                    callback.onSuccess(newPath);
                }
            } else {
                if (callback != null) {
                    callback.onError(new NullPointerException("没有找到源文件"));
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            System.out.println("复制文件操作出错");
            e.printStackTrace();
        }
    }

    @Override
    public File doInBackground(String... strings) {
        url = strings[0];
        File dst = new File(cacheDir + CacheNameUtil.toFileName(url));

        File oldFile = null;
        try {
            // get() blocks the worker thread until Glide finishes the download or throws; a
            // failure is reported and leaves oldFile null.
            oldFile = (File) com.bumptech.glide.Glide.with(context)
                    .download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
        if (oldFile != null) {
            copyFile(oldFile.getAbsolutePath(), dst.getAbsolutePath());
        }
        // dst is returned whether or not the copy happened, so the outcome is known only through
        // the callback.
        return dst;
    }

    /**
     * Left empty, so nothing is delivered on the UI thread after the task ends.
     */
    @Override
    public void onPostExecute(File file) {
    }
}
