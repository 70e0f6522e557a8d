package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON bodies on a worker thread and reports the answer to a NetRequest.Callback. A timeout
 * is reported with code 408; other failures with the HTTP code, or -1 when there was none.
 */
public final class HttpClient {

    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static void post(final String url, final String body, final NetRequest.Callback callback) {
        new Thread(() -> execute(url, body, callback), "geek-http").start();
    }

    static void execute(String url, String body, NetRequest.Callback callback) {
        HttpURLConnection connection = null;
        int code = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                if (callback != null) {
                    callback.onFailure(new Exception("HTTP " + code), code);
                }
                return;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
            }
            if (callback != null) {
                callback.onSuccess(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                callback.onFailure(e, 408);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e, code);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
