package com.rennemex.rconcise.download;

import com.rennemex.rconcise.RClient;
import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.Dispatcher;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.task.ReqTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * One running download: streams the URL into the record's file on a transfer thread and
 * reports to the observer on the main thread. A paused or broken-off download goes on from the
 * bytes already saved when it is started again.
 */
public class RDownload extends ReqTask {
    private static final int TIMEOUT_MS = 60000;
    private static final int GO = 0;
    private static final int PAUSE = 1;
    private static final int CANCEL = 2;

    final DownloadItem item;
    private final DownloadDao dao;
    private volatile IDownloadObserver observer;
    private volatile int stop = GO;
    private volatile boolean deleteFile;

    RDownload(DownloadItem item, IDownloadObserver observer, DownloadDao dao) {
        this.item = item;
        this.observer = observer;
        this.dao = dao;
    }

    @Override
    public void pause() {
        if (stop == GO) {
            stop = PAUSE;
        }
    }

    void cancel(boolean deleteFile) {
        this.deleteFile = deleteFile;
        stop = CANCEL;
    }

    void observe(IDownloadObserver observer) {
        this.observer = observer;
    }

    void transfer() {
        File file = new File(item.filePath);
        HttpURLConnection conn = null;
        try {
            if (stop != GO) {
                stopped(file);
                return;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                item.status = DownloadItem.WAITING;
                dao.update(item);
                end(o -> o.onError(item.id, ErrorCode.FILE, "无法创建目录 " + dir));
                return;
            }
            // Only a file known to be partial is continued; anything else is fetched again.
            long start = file.exists() && item.totalLen > file.length() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(item.url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                String body = RClient.readBody(conn);
                item.status = DownloadItem.FAILED;
                dao.update(item);
                end(o -> o.onFailure(item.id, ErrorCode.RESPONSE, code, body));
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                start = 0;
            }
            long length = contentLength(conn);
            long total = length < 0 ? -1 : start + length;
            item.currLen = start;
            item.totalLen = Math.max(total, 0);
            item.status = DownloadItem.RUNNING;
            dao.update(item);
            post(o -> o.onStart(item.id, total));

            long done = start;
            int lastPercent = -1;
            long begin = System.currentTimeMillis();
            long tick = begin;
            String speed = speed(0);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buf = new byte[8192];
                int n;
                while (stop == GO && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    long now = System.currentTimeMillis();
                    if (percent != lastPercent || now - tick >= 500) {
                        speed = speed((done - start) * 1000 / Math.max(now - begin, 1));
                        item.currLen = done;
                        dao.update(item);
                        progress(percent, speed, done);
                        lastPercent = percent;
                        tick = now;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            item.currLen = done;
            if (stop != GO) {
                stopped(file);
                return;
            }
            item.totalLen = done;
            item.status = DownloadItem.DONE;
            dao.update(item);
            if (lastPercent != 100) {
                progress(100, speed, done);
            }
            end(o -> o.onSuccess(item.id, item.filePath));
        } catch (IOException e) {
            if (stop != GO) {
                stopped(file);
                return;
            }
            item.currLen = file.length();
            item.status = DownloadItem.WAITING;
            dao.update(item);
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            end(o -> o.onError(item.id, ErrorCode.NETWORK, msg));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Ends a paused or cancelled download.
     */
    private void stopped(File file) {
        if (stop == CANCEL) {
            if (deleteFile) {
                file.delete();
                dao.delRecord(item.id);
            } else {
                item.status = DownloadItem.WAITING;
                dao.update(item);
            }
            end(o -> o.onCancel(ErrorCode.CANCEL));
        } else {
            item.status = DownloadItem.PAUSED;
            item.currLen = file.length();
            dao.update(item);
            end(o -> o.onPause(item.id));
        }
    }

    private void progress(int percent, String speed, long bytes) {
        post(o -> o.onProgress(item.id, percent, speed, bytes));
    }

    /**
     * The last callback: the download stops counting as running before it is reported, so the
     * observer can start it again at once.
     */
    private void end(Callback callback) {
        RDownloadManager.inst().finished(this);
        post(callback);
    }

    private void post(Callback callback) {
        IDownloadObserver target = observer;
        if (target != null) {
            Dispatcher.main(() -> callback.call(target));
        }
    }

    private static long contentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String speed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024f / 1024f);
        }
        return bytesPerSecond / 1024 + "KB/s";
    }

    private interface Callback {
        void call(IDownloadObserver observer);
    }

    public static class Builder {
        private final String url;
        private String directory = "";
        private String fileName;
        private IDownloadObserver observer;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        /**
         * Folder under the app's files directory, e.g. "talbetra" or "/lesson".
         */
        public Builder directory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder downloadObserver(IDownloadObserver observer) {
            this.observer = observer;
            return this;
        }

        /**
         * Starts the download and returns the id of its record
         * ({@link RDownloadManager#queryById}); needs {@link RDownloadManager#init} first.
         */
        public int download() {
            return RDownloadManager.inst().start(url, directory, fileName, observer);
        }
    }
}
