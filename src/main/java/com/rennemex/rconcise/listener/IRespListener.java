package com.rennemex.rconcise.listener;

/**
 * Result of a request, called on the main thread.
 */
public interface IRespListener<T> {

    /**
     * The server answered with a 2xx code; body is the response body.
     */
    void onSuccess(T body);

    /**
     * The request could not be completed (no connection, timeout, ...).
     */
    void onError(Exception e, String msg);

    /**
     * The server answered with a code other than 2xx; msg is the response body, or the status
     * message when the body is empty.
     */
    void onFailure(int code, String msg);
}
