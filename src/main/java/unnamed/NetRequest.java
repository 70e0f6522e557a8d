package unnamed;

/**
 * Callbacks of a network request.
 */
public final class NetRequest {

    private NetRequest() {
    }

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Throwable error, int code);
    }
}
