package unnamed;

/**
 * Answer of a request sent with RequestSender. Subclass it with the response class as type
 * argument (e.g. {@code new RequestCallback<ShareGetContentResponse>() {...}}): the body is parsed
 * into that class.
 */
public abstract class RequestCallback<T> {

    public void onSuccess(ResponseWrapper<T> response) {
    }

    /** The request failed: the HTTP layer's error code and message. */
    public void onError(int errorCode, String errorMsg) {
    }
}
