/*
 * Copies content-provider URIs into local files on a background thread and hands the results to a
 * FileCallback on the main thread; it also resolves app-specific or public storage directories,
 * creating them when absent. Each copy method does its blocking work in an RxJava map stage, then
 * switches to AndroidSchedulers.mainThread() before calling the callback. Any error ends the
 * stream, and onError passes null to the callback. The directory helpers pick external storage
 * when it is mounted or not removable, and internal storage otherwise. The media shortcuts take
 * their Context from EduApp.sInst, and getInstance lazily creates the one shared object.
 */
package app.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.talbetra.edu.EduApp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static FileUtil instance;

    /**
     * The outer null check avoids locking once the object exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static FileUtil getInstance() {
        if (instance == null) {
            synchronized (FileUtil.class) {
                if (instance == null) {
                    instance = new FileUtil();
                }
            }
        }
        return instance;
    }

    public void copyUriToFile(final Context context, final Uri uri, final File target, final FileCallback callback) {
        // Here observeOn, not subscribeOn, moves the copy off the caller's thread. just emits on
        // the subscribing thread, and the io scheduler receives the item and runs map.
        io.reactivex.Observable.just(target).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new io.reactivex.functions.Function<File, File>() {
            @Override
            public File apply(File file) {
                try {
                    // An existing target is deleted and recreated empty. Parent directories are
                    // made first because createNewFile throws IOException when the parent is
                    // missing.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                    if (!target.exists()) {
                        target.createNewFile();
                    }
                    // try-with-resources closes the output stream, then the input stream, then the
                    // descriptor, even when the copy throws.
                    try (ParcelFileDescriptor parcelFileDescriptor =
                                 context.getContentResolver().openFileDescriptor(uri, "r");
                         FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] byteArr = new byte[1024];
                        int readLen;
                        // read returns -1 at end of stream, and only readLen bytes are written
                        // because a chunk can be short. For example, a 2500-byte source is read as
                        // 1024, 1024 and 452 bytes.
                        while ((readLen = inputStream.read(byteArr)) != -1) {
                            outputStream.write(byteArr, 0, readLen);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is removed, and the IOException is wrapped as unchecked so
                    // it ends the stream as an error. onError then reports null.
                    target.delete();
                    throw new RuntimeException(e);
                }
                // file is the same object as target because the stream was seeded with
                // just(target).
                return file;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<File>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(File file) {
                if (callback != null) {
                    callback.onResult(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void copyUrisToPictures(final Context context, final List<Uri> uris, final FileCallback callback) {
        String picDir = getPicturesCacheDir();
        // Adds a trailing slash to the pictures cache path when it lacks one.
        final String cacheDir = !picDir.endsWith("/") ? picDir + "/" : picDir;
        // subscribeOn(io) runs both the emission and the whole map stage on an io thread.
        io.reactivex.Observable.just(uris).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new io.reactivex.functions.Function<List<Uri>, List<File>>() {
            @Override
            public List<File> apply(List<Uri> uris) {
                List<File> pictures = new ArrayList<>();
                try {
                    for (int i = 0; i < uris.size(); i++) {
                        // Each file is named from the current time to the millisecond with a .jpg
                        // suffix, whatever the source's actual type.
                        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                                .format(new Date(System.currentTimeMillis()));
                        File target = new File(cacheDir, name + ".jpg");
                        if (!target.getParentFile().exists()) {
                            target.getParentFile().mkdirs();
                        }
                        if (!target.exists()) {
                            target.createNewFile();
                        }
                        try (ParcelFileDescriptor parcelFileDescriptor =
                                     context.getContentResolver().openFileDescriptor(uris.get(i), "r");
                             FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                             FileOutputStream outputStream = new FileOutputStream(target)) {
                            byte[] byteArr = new byte[1024];
                            int readLen;
                            while ((readLen = inputStream.read(byteArr)) != -1) {
                                outputStream.write(byteArr, 0, readLen);
                            }
                            outputStream.flush();
                        }
                        // Files are added in the same order as uris, so index i of the result
                        // matches index i of the input.
                        pictures.add(target);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
                return pictures;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<File>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(List<File> files) {
                if (callback != null) {
                    callback.onResult(files);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns {path, display name} from the first row of a MediaStore query. It returns null when
     * uri is null, when the query yields no cursor, or when the cursor has no rows.
     */
    public String[] getFileNameParts(Uri uri, Context context) {
        String[] dataFilename = null;
        if (uri == null) {
            return dataFilename;
        }
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return dataFilename;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return dataFilename;
        }
        // Columns are looked up by the same names passed in the projection, so the indices line up
        // with the two requested fields.
        int columnData = cursor.getColumnIndex(projection[0]);
        String filePath = cursor.getString(columnData);
        int columnName = cursor.getColumnIndex(projection[1]);
        String fileName = cursor.getString(columnName);
        cursor.close();
        return new String[]{filePath, fileName};
    }

    public String getCacheDirPath(Context ctx, String picturesDir) {
        String cachePath;
        // External cache is used when storage is mounted or built in. For example,
        // DIRECTORY_PICTURES yields externalCacheDir/Pictures; otherwise the internal
        // cacheDir/Pictures is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = ctx.getExternalCacheDir().getPath() + "/" + picturesDir;
        } else {
            cachePath = ctx.getCacheDir().getPath() + "/" + picturesDir;
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The absolute path is returned whether or not mkdirs succeeded.
        return file.getAbsolutePath();
    }

    public String getFilesDirPath(Context ctx, String picturesDir) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // getExternalFilesDir(type) already appends the type subdirectory, while the internal
            // branch below appends it by hand.
            cachePath = ctx.getExternalFilesDir(picturesDir).getAbsolutePath();
        } else {
            cachePath = ctx.getFilesDir().getPath() + "/" + picturesDir;
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns null when external storage is unmounted and removable, so callers must check before
     * using the path.
     */
    public String getPublicDirPath(String type) {
        String path;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ||
                !android.os.Environment.isExternalStorageRemovable()) {
            path = android.os.Environment.getExternalStoragePublicDirectory(type).getPath();
        } else {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public String getPicturesCacheDir() {
        // These shortcuts use EduApp.sInst as the Context, so it must be set before any of them is
        // called.
        return getCacheDirPath(EduApp.sInst, android.os.Environment.DIRECTORY_PICTURES);
    }

    public String getPicturesFilesDir() {
        return getFilesDirPath(EduApp.sInst, Environment.DIRECTORY_PICTURES);
    }

    public String getMoviesCacheDir() {
        return getCacheDirPath(EduApp.sInst, android.os.Environment.DIRECTORY_MOVIES);
    }

    public String getMoviesFilesDir() {
        return getFilesDirPath(EduApp.sInst, Environment.DIRECTORY_MOVIES);
    }

    public String getMusicCacheDir() {
        return getCacheDirPath(EduApp.sInst, Environment.DIRECTORY_MUSIC);
    }

    public String getMusicFilesDir() {
        return getFilesDirPath(EduApp.sInst, Environment.DIRECTORY_MUSIC);
    }
}
