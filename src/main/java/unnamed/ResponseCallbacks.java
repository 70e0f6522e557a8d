package unnamed;

/**
 * A server request whose listener works with plain responses (onResponse/onError).
 */
public abstract class ResponseCallbacks extends EventTask {

    public interface ResponseListener extends EventTask.EventCallback {
        @Override
        void onResponse(String response);

        @Override
        void onError(Throwable error, int code);
    }
}
