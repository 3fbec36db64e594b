package app.image;

/**
 * Receives the result of a file job of {@link FileUtil} on the main thread.
 */
public interface FileCallback<T> {

    /**
     * T is whatever the particular file job produces.
     */
    void onResult(T result);
}
