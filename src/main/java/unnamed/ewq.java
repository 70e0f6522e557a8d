package unnamed;

/**
 * One HTTP call made through {@link exb}: it is sent once, asynchronously, and can be cancelled.
 */
public interface ewq<T> {

    /** Sends the call; the callback runs on the main thread. */
    void a(ews<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
