// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): set-up, traffic and the pre-cached resources of the core.
package com.uc.webview.export.extension;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.util.Pair;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.utility.SetupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UCCore {
    private static final Map<String, WebResourceResponse> sPrecache = new ConcurrentHashMap<>();
    private static final Map<String, Object> sGlobalOptions = new ConcurrentHashMap<>();

    public static SetupTask setup(String key, Context context) {
        return new SetupTask().setup(key, context);
    }

    /** Nothing to extract: the framework core needs no library package. */
    public static String extractWebCoreLibraryIfNeeded(Context context, String zipPath, String targetDir, boolean fromSdcard) {
        return targetDir;
    }

    /** Bytes received and sent by this app. */
    public static Pair<Long, Long> getTraffic() {
        int uid = Process.myUid();
        return new Pair<>(TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes(uid));
    }

    public static void precacheResources(Map resources, Map options) {
        for (Object entry : resources.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() instanceof String && e.getValue() instanceof WebResourceResponse) {
                sPrecache.put((String) e.getKey(), (WebResourceResponse) e.getValue());
            }
        }
    }

    public static void clearPrecacheResources(String[] urls) {
        for (String url : urls) {
            if (url != null) {
                sPrecache.remove(url);
            }
        }
    }

    public static WebResourceResponse getResponseByUrl(String url) {
        return url == null ? null : sPrecache.get(url);
    }

    public static Object notifyCoreEvent(int type, Object data) {
        return null;
    }

    public static void notifyCoreEvent(int type, HashMap<String, String> data, android.webkit.ValueCallback<Object> callback) {
    }

    public static void setGlobalOption(String key, Object value) {
        sGlobalOptions.put(key, value);
    }
}
