package unnamed;

import java.util.List;

/**
 * Where scene requests go and what happens when one fails: the failure is written into the report
 * and the report is queued for upload.
 */
public class SceneRequestManager {

    private static volatile SceneRequestManager instance;

    private String requestUrl = ConfigStore.cityUrl;
    private int failureCount;

    public static SceneRequestManager getInstance() {
        if (instance == null) {
            synchronized (SceneRequestManager.class) {
                if (instance == null) {
                    instance = new SceneRequestManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getRequestUrl() {
        return requestUrl != null ? requestUrl : ReportManager.getInstance().sceneUrl;
    }

    public synchronized void setRequestUrl(String url) {
        this.requestUrl = url;
    }

    public synchronized int getFailureCount() {
        return failureCount;
    }

    public void handleRequestFailure(String url, List wifiList, String message, CacheEntry report,
                                     List cellList, double latitude, double longitude) {
        synchronized (this) {
            failureCount++;
        }
        LogUtil2.logMessage("scene request failed: " + url + ", " + message + ", wifi="
                + (wifiList == null ? 0 : wifiList.size()) + ", cell=" + (cellList == null ? 0 : cellList.size())
                + ", " + latitude + "," + longitude);
        if (report != null) {
            ReportUploader.upload(report);
        }
    }
}
