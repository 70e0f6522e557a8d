package unnamed;

import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an ssid cache file on a worker thread and reports the content to the callback.
 */
public class SsidDataDownloader {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_FAILED = -1;

    public static void download(SsidDataInfo data, final SsidDownloadCallback callback, final boolean isGzip, final String url) {
        if (data == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onDataReady(false, null, isGzip, ERROR_FAILED);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String content = null;
                try (Response response = CacheUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        content = response.body().string();
                        ok = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (callback != null) {
                    callback.onDataReady(ok, content, isGzip, ok ? ERROR_NONE : ERROR_FAILED);
                }
            }
        }, "ssid-download").start();
    }
}
