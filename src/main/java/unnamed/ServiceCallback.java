package unnamed;

/**
 * Result of a service call: the result object, or an error.
 */
public interface ServiceCallback {

    void onSuccess(Object result);

    default void onFailed(int code, String message) {
    }
}
