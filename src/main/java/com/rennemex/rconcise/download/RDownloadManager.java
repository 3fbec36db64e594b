package com.rennemex.rconcise.download;

import android.content.Context;

import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.Dispatcher;
import com.rennemex.rconcise.internal.ErrorCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the download records and the running downloads. Files are saved under the app's
 * external files directory (internal when there is none) as directory/fileName.
 */
public class RDownloadManager {
    /**
     * Eager singleton. Every method that touches the map or the DAO is synchronized on this
     * instance.
     */
    private static final RDownloadManager INST = new RDownloadManager();

    /**
     * Keyed by record id, with at most one RDownload per id. An entry stays until finished()
     * removes it.
     */
    private final Map<Integer, RDownload> running = new HashMap<>();
    private Context context;
    private DownloadDao downloadDao;

    private RDownloadManager() {
    }

    public static RDownloadManager inst() {
        return INST;
    }

    /**
     * Opens the download records; later calls change nothing.
     */
    public synchronized void init(Context context) {
        if (downloadDao == null) {
            // The application context is kept so the singleton does not hold an activity. The
            // given context is used only when getApplicationContext returns null.
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            downloadDao = new DownloadDao(this.context);
        }
    }

    /**
     * Null until {@link #init} has been called.
     */
    public synchronized DownloadDao getDownloadDao() {
        return downloadDao;
    }

    /**
     * The record with this id; while the download runs, the live one with its reqTask.
     */
    public synchronized DownloadItem queryById(int id) {
        // A running download wins over the stored record, so the caller sees live progress and the
        // reqTask.
        RDownload task = running.get(id);
        if (task != null) {
            return task.item;
        }
        return dao().query(id);
    }

    /**
     * Stops the download (onCancel follows). With deleteFile the file and its record are removed,
     * otherwise the record goes back to waiting.
     */
    public synchronized void cancel(int id, boolean deleteFile) {
        RDownload task = running.get(id);
        if (task != null) {
            task.cancel(deleteFile);
            return;
        }
        DownloadItem item = dao().query(id);
        if (item == null) {
            return;
        }
        if (deleteFile) {
            new File(item.filePath).delete();
            downloadDao.delRecord(id);
        } else if (item.status != DownloadItem.DONE) {
            item.status = DownloadItem.WAITING;
            downloadDao.update(item);
        }
    }

    /**
     * Starts (or resumes) the download into directory/fileName and returns its record id. A file
     * that is already there is not fetched again: the observer gets onError with EXIST.
     */
    synchronized int start(String url, String directory, String fileName, IDownloadObserver observer) {
        // Throws unless init ran, which also guarantees that context is set.
        dao();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File file = new File(new File(root, directory), fileName);
        // Records are found by absolute path, so the same directory/fileName always maps to the
        // same id, whatever the url.
        DownloadItem item = downloadDao.findByPath(file.getAbsolutePath());
        boolean known = item != null;
        if (!known) {
            item = downloadDao.insert(url, file.getAbsolutePath());
        }
        // A second start while the download runs only adds the observer. No second transfer is
        // queued.
        RDownload task = running.get(item.id);
        if (task != null) {
            task.observe(observer);
            return item.id;
        }
        // An existing file counts as finished only if it has no record or its record is DONE. A
        // partial file with an unfinished record is resumed instead.
        if (file.exists() && (!known || item.status == DownloadItem.DONE)) {
            item.status = DownloadItem.DONE;
            item.currLen = file.length();
            item.totalLen = file.length();
            downloadDao.update(item);
            int id = item.id;
            if (observer != null) {
                Dispatcher.main(() -> observer.onError(id, ErrorCode.EXIST, ErrorCode.EXIST.getMsg()));
            }
            return id;
        }
        // The latest url replaces the stored one, so a resumed record fetches from it.
        item.url = url;
        item.status = DownloadItem.WAITING;
        downloadDao.update(item);
        task = new RDownload(item, observer, downloadDao);
        // reqTask is set and the task put into the map before the transfer is queued, so queryById
        // returns it at once.
        item.reqTask = task;
        running.put(item.id, task);
        Dispatcher.transfer(task::transfer);
        return item.id;
    }

    synchronized void finished(RDownload task) {
        // Removes only this exact task, so a newer task registered under the same id stays.
        if (running.get(task.item.id) == task) {
            running.remove(task.item.id);
        }
    }

    private DownloadDao dao() {
        if (downloadDao == null) {
            throw new IllegalStateException("RDownloadManager.init(Context) has not been called");
        }
        return downloadDao;
    }
}
