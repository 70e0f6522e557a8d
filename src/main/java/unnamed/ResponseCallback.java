package unnamed;

/**
 * Answer of a request: the parsed response, or an error code and message.
 */
public abstract class ResponseCallback<T> {

    public void onSuccess(HttpResponse<T> response) {
    }

    public void onError(int statusCode, String msg) {
    }
}
