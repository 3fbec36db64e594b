package com.rennemex.rconcise.upload.listener;

import com.rennemex.rconcise.internal.ErrorCode;

/**
 * Progress and result of an upload, called on the main thread. id numbers the uploads of this
 * run of the app.
 */
public interface IUploadObserver {

    /**
     * The body is about to be sent; total is its size in bytes.
     */
    void onStart(int id, long total);

    /**
     * percent of the body sent, the current speed (e.g. "256KB/s") and the bytes sent.
     */
    void onProgress(int id, int percent, String speed, long bytes);

    /**
     * Reports that the upload with this id has paused.
     */
    void onPause(int id);

    /**
     * Unlike the other callbacks this one gets no id, so it cannot tell which upload was
     * cancelled.
     */
    void onCancel(ErrorCode errorCode);

    /**
     * The upload could not run: a file part is unreadable ({@link ErrorCode#FILE}) or the
     * connection failed ({@link ErrorCode#NETWORK}).
     */
    void onError(int id, ErrorCode errorCode, String msg);

    /**
     * The server answered with responseCode other than 2xx; msg is its response body.
     */
    void onFailure(int id, ErrorCode errorCode, int responseCode, String msg);

    /**
     * The server accepted the upload; response is its response body.
     */
    void onSuccess(int id, String response);
}
