package unnamed;

/**
 * Result of an ad request: the loaded ads (a List of {@link AdInfo}) or an error.
 * Failures are reported to both onError and onFailure; implement the one you need.
 */
public interface AdCallback {

    void onSuccess(Object result);

    default void onError(int errorCode, String message) {
    }

    default void onFailure(int errorCode, String message) {
    }

    /** Reports a failure to both failure methods. */
    default void fail(int errorCode, String message) {
        onError(errorCode, message);
        onFailure(errorCode, message);
    }
}
