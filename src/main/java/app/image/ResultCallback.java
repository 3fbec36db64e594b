/*
 * Receives the outcome of a copy: the destination path on success, or the exception on failure.
 */
package app.image;

public interface ResultCallback {
    void onSuccess(String path);

    void onError(Exception e);
}
