package app.image;

/**
 * Progress and result of a background job such as {@link ImageDownloader#download}.
 */
public interface EventCallback {

    /**
     * @param eventType  the kind of event, defined by the job that reports it
     * @param eventData  what the event carries, e.g. the saved file
     * @param resultCode 0 on success, otherwise a failure code of the job
     * @param current    work done so far, e.g. bytes read
     * @param total      total work, or -1 when unknown
     */
    void onEvent(int eventType, Object eventData, int resultCode, long current, long total);
}
