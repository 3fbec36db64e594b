package com.rennemex.rconcise.task;

/**
 * Handle of a running transfer, kept on its record (e.g. {@code DownloadItem.reqTask}).
 */
public abstract class ReqTask {

    /**
     * Stops the transfer and keeps what has been received so far; the observer gets onPause.
     * Does nothing once the transfer has ended.
     */
    public abstract void pause();
}
