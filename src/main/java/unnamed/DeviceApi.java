package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.peldavia.location.Config;

/**
 * Uploads device info to the indoor-location server (Config.IP_ADDRESS) and reports the outcome on
 * the main thread.
 */
public final class DeviceApi {

    /** Outcome of an upload. */
    public interface ResponseCallback {
        void onSuccess();

        void onFailure(int statusCode, String errorMsg);
    }

    private static final DeviceApi INSTANCE = new DeviceApi();
    private static final String PATH = "/gt562-api/device/upload";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DeviceApi() {
    }

    public static DeviceApi getInstance() {
        return INSTANCE;
    }

    public void upload(final DeviceInfoRequest request, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL("https://" + Config.IP_ADDRESS + PATH).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.toJson().getBytes(StandardCharsets.UTF_8));
                    }
                    code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = conn.getResponseMessage();
                    }
                } catch (Exception e) {
                    code = -1;
                    error = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(callback, code, error);
            }
        }, "device-upload").start();
    }

    private void deliver(final ResponseCallback callback, final int code, final String error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(code, error);
                }
            }
        });
    }
}
