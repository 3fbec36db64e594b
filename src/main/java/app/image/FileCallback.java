package app.image;

/**
 * Receives the result of a file job of {@link FileUtil} on the main thread, or null when the job
 * failed.
 */
public interface FileCallback<T> {

    void onResult(T result);
}
