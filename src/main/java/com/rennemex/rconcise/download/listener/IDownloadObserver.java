package com.rennemex.rconcise.download.listener;

import com.rennemex.rconcise.internal.ErrorCode;

/**
 * Progress and result of a download, called on the main thread. id is the download's record id.
 */
public interface IDownloadObserver {

    /**
     * The server answered; total is the full file size in bytes, or -1 when unknown.
     */
    void onStart(int id, long total);

    /**
     * percent of the file received, the current speed (e.g. "256KB/s") and the bytes received.
     */
    void onProgress(int id, int percent, String speed, long bytes);

    /**
     * Follows ReqTask.pause; the bytes received so far are kept.
     */
    void onPause(int id);

    /**
     * Carries no id, so an observer shared by several downloads cannot tell which one stopped.
     */
    void onCancel(ErrorCode errorCode);

    /**
     * The download could not run; {@link ErrorCode#EXIST} means the file is already there.
     */
    void onError(int id, ErrorCode errorCode, String msg);

    /**
     * The server refused the file with responseCode.
     */
    void onFailure(int id, ErrorCode errorCode, int responseCode, String msg);

    /**
     * filePath is the absolute path stored on the record.
     */
    void onSuccess(int id, String filePath);
}
