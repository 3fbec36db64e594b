/*
 * Sends one multipart upload. Builder looks up the registered client and resolves the URL on the
 * caller's thread, and transfer runs on a transfer pool thread. transfer checks the file parts and
 * computes the exact body length for fixed-length streaming. It reports onStart, streams the body
 * while reporting progress each time the whole percent changes, and maps the response code to
 * onSuccess or onFailure. Every observer call goes through post to the main thread.
 */
package com.rennemex.rconcise.upload;

import com.rennemex.rconcise.RClient;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.Dispatcher;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.ReqMethod;
import com.rennemex.rconcise.upload.listener.IUploadObserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One upload: POSTs a {@link MultiPartBody} to a client's base URL + path on a transfer thread
 * and reports to the observer on the main thread.
 */
public class RUpload {
    /**
     * Shared by all uploads, so ids start at 1 and do not repeat within the process; they are
     * separate from download record ids.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int id = IDS.incrementAndGet();
    private final RClient client;
    private final String url;
    private final MultiPartBody body;
    private final IUploadObserver observer;

    private RUpload(RClient client, String url, MultiPartBody body, IUploadObserver observer) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.observer = observer;
    }

    private void transfer() {
        for (MultiPartBody.Part part : body.parts()) {
            File file = part.file;
            // A missing, unreadable or directory path stops the upload with FILE before any
            // connection is opened.
            if (file != null && !(file.isFile() && file.canRead())) {
                post(o -> o.onError(id, ErrorCode.FILE, "无法读取文件 " + file));
                return;
            }
        }
        HttpURLConnection conn = null;
        try {
            String boundary = "RConcise" + System.currentTimeMillis();
            // Computed with the same boundary that writeTo uses, so the declared length equals the
            // bytes written.
            long total = body.contentLength(boundary);
            conn = client.open(url, ReqMethod.POST.getMethod());
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty(HeaderField.CONTENT_TYPE.getValue(), "multipart/form-data; boundary=" + boundary);
            post(o -> o.onStart(id, total));
            long begin = System.currentTimeMillis();
            // A one-element array lets the lambda update it. Starting at -1 makes sure the first
            // percent is always reported.
            int[] lastPercent = {-1};
            OutputStream out = conn.getOutputStream();
            body.writeTo(out, boundary, bytes -> {
                // For example, 51200 of 204800 bytes gives 25; only a change in the whole percent
                // is posted.
                int percent = (int) (bytes * 100 / total);
                if (percent != lastPercent[0]) {
                    lastPercent[0] = percent;
                    // At least 1 ms, so the first chunks do not divide by zero.
                    long elapsed = Math.max(System.currentTimeMillis() - begin, 1);
                    // Average speed since writing began; for example, 512000 bytes in 2000 ms
                    // gives 256000 B/s, shown as "250KB/s".
                    String speed = speed(bytes * 1000 / elapsed);
                    post(o -> o.onProgress(id, percent, speed, bytes));
                }
            });
            out.close();
            int code = conn.getResponseCode();
            String response = RClient.readBody(conn);
            if (code >= 200 && code < 300) {
                post(o -> o.onSuccess(id, response));
            } else {
                post(o -> o.onFailure(id, ErrorCode.RESPONSE, code, response));
            }
        } catch (IOException e) {
            // Only IOException is turned into onError with NETWORK; the message falls back to
            // toString when it is null.
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            post(o -> o.onError(id, ErrorCode.NETWORK, msg));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(Callback callback) {
        if (observer != null) {
            Dispatcher.main(() -> callback.call(observer));
        }
    }

    /**
     * Below 1 MiB/s the KB figure is truncated to a whole number. From 1 MiB/s up it shows one
     * decimal with a dot from Locale.US; for example, 1572864 gives "1.5MB/s".
     */
    private static String speed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024f / 1024f);
        }
        return bytesPerSecond / 1024 + "KB/s";
    }

    private interface Callback {
        void call(IUploadObserver observer);
    }

    public static class Builder {
        private final String path;
        private String clientKey;
        /**
         * Starts as an empty body, so an upload without multiPartBody sends only the closing
         * boundary.
         */
        private MultiPartBody body = new MultiPartBody();
        private IUploadObserver observer;

        private Builder(String path) {
            this.path = path;
        }

        /**
         * path is relative to the client's base URL.
         */
        public static Builder create(String path) {
            return new Builder(path);
        }

        /**
         * Name of the registered client (see {@code RConcise.register}) to send through.
         */
        public Builder rClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder multiPartBody(MultiPartBody body) {
            this.body = body;
            return this;
        }

        public Builder uploadObserver(IUploadObserver observer) {
            this.observer = observer;
            return this;
        }

        public void upload() {
            // The client is looked up when upload is called, not when the key is set.
            RClient client = RConcise.inst().rClient(clientKey);
            RUpload upload = new RUpload(client, client.url(path), body, observer);
            Dispatcher.transfer(upload::transfer);
        }
    }
}
