package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One POST to an SDK server: the body is encrypted by the subclass, the reply decrypted, and the
 * outcome handed to an EventCallback. Post {@link #request} to a worker handler to run it.
 */
public abstract class EventTask {

    /**
     * Reply listener. Callers override either onSuccess or onResponse, and onError or onFailure;
     * the defaults forward one name to the other.
     */
    public interface EventCallback {
        default void onSuccess(String result) {
            onResponse(result);
        }

        default void onResponse(String response) {
        }

        default void onError(Throwable error, int code) {
            onFailure(error, code);
        }

        default void onFailure(Throwable error, int code) {
        }
    }

    /** The runnable part of the task: target, body and listener. */
    public final class Request implements Runnable {
        public String url;
        public String body;
        public EventCallback callback;

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                byte[] payload = encrypt(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(payload);
                } finally {
                    out.close();
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    if (callback != null) {
                        callback.onError(new java.io.IOException("HTTP " + code), code);
                    }
                    return;
                }
                String reply = decrypt(readAll(connection.getInputStream()));
                if (callback != null) {
                    callback.onSuccess(reply);
                }
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(t, -1);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public final Request request = new Request();

    public abstract String encrypt(String data);

    public abstract String decrypt(String encryptedData);

    static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
