package unnamed;

import java.util.List;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Holds the server URLs the host passes at init (see GeekSdkCore.checkUrls) and the session id,
 * and records failed requests in the SDK log.
 */
public class ReportManager {

    private static volatile ReportManager instance;

    /** City AP data (cache) download. */
    public volatile String cacheUrl;
    /** Scene queries and scene event reports. */
    public volatile String sceneUrl;
    /** Log file upload. */
    public volatile String logUrl;
    public volatile String ftpUrl;
    /** Wi-Fi scan upload; may be empty, then the scene URL is used. */
    public volatile String uploadStateUrl;
    /** Device registration and scan data. */
    public volatile String registerUrl;
    public volatile String sessionId;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public String getPrimaryUrl() {
        return !TextUtils.isEmpty(uploadStateUrl) ? uploadStateUrl : sceneUrl;
    }

    public String getSecondaryUrl() {
        return cacheUrl;
    }

    public String getTertiaryUrl() {
        return sceneUrl;
    }

    public String getQuaternaryUrl() {
        return registerUrl;
    }

    public String getDebugUrl() {
        return !TextUtils.isEmpty(logUrl) ? logUrl : ftpUrl;
    }

    /** Joins a path to the scheme and host of the scene URL. */
    public String buildUrl(String path) {
        if (TextUtils.isEmpty(sceneUrl)) {
            return path;
        }
        Uri base = Uri.parse(sceneUrl);
        String root = base.getScheme() + "://" + base.getEncodedAuthority();
        if (TextUtils.isEmpty(path)) {
            return root;
        }
        return path.startsWith("/") ? root + path : root + "/" + path;
    }

    public void reportMessage(String url, String cityId) {
        GeekLogger.logMessage("request failed: " + url + " city=" + cityId);
    }

    public void reportStatus(String url, int cityId) {
        GeekLogger.logMessage("city request failed: " + url + " city=" + cityId);
    }

    /** True while a session report is pending; ResponseHandler clears it on any reply. */
    public volatile boolean scheduled;

    public static void setScheduled(ReportManager manager, boolean scheduled) {
        manager.scheduled = scheduled;
    }

    /** Sends the session id to the register URL once more, 30 s from now. */
    public synchronized void scheduleRetry() {
        if (scheduled || TextUtils.isEmpty(registerUrl) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        scheduled = true;
        final String url = registerUrl;
        final String body = "{\"sessionId\":\"" + sessionId + "\"}";
        HandlerThreadPool.getInstance().getHandler3().postDelayed(new Runnable() {
            @Override
            public void run() {
                CacheUtils.postResponseRequest(url, body, new ResponseHandler(ReportManager.this));
            }
        }, 30000L);
    }

    private static final int MAX_BATCH_RETRIES = 3;

    private final java.util.Map<String, Integer> batchRetries = new java.util.HashMap<>();

    /**
     * Sends a failed leave/enter batch once more, 30 s from now, through the same report call.
     * A batch (scene type and timestamp) is retried at most MAX_BATCH_RETRIES times.
     */
    public void reportBatch(final String url, final int sceneType, final List<String> poiList, final String timestamp,
                            final long drivingTime, final List<StampedMessage> records, final boolean eventFlag) {
        final String key = sceneType + "_" + timestamp;
        synchronized (batchRetries) {
            Integer count = batchRetries.get(key);
            int attempts = count == null ? 0 : count;
            if (attempts >= MAX_BATCH_RETRIES) {
                batchRetries.remove(key);
                return;
            }
            batchRetries.put(key, attempts + 1);
        }
        HandlerThreadPool.getInstance().getHandler3().postDelayed(new Runnable() {
            @Override
            public void run() {
                CellShopScanner.getInstance().reportSupplementaryResult(sceneType, poiList, timestamp, drivingTime, records, eventFlag);
            }
        }, 30000L);
    }
}
