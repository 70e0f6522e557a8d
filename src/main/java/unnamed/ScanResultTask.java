package unnamed;

import android.net.wifi.ScanResult;

import geek.sdk.internal.wifi.auth.GeekAuthorizer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Filters one batch of Wi-Fi scan results through the authorizer and reports the access points
 * that pass to its callback (module 114).
 */
public class ScanResultTask implements Runnable {
    public static final int MODULE_AUTH = 114;

    public final GeekAuthorizer authorizer;
    public final List<ScanResult> results;

    public ScanResultTask(GeekAuthorizer authorizer, List<ScanResult> results) {
        this.authorizer = authorizer;
        this.results = results;
    }

    @Override
    public void run() {
        try {
            List<ScanResult> passed;
            synchronized (authorizer.lock) {
                passed = authorizer.filterScanResults(results);
            }
            if (passed == null || passed.isEmpty()) {
                return;
            }
            JSONArray list = new JSONArray();
            for (ScanResult r : passed) {
                JSONObject ap = new JSONObject();
                ap.put("ssid", r.SSID);
                ap.put("bssid", r.BSSID);
                ap.put("level", r.level);
                list.put(ap);
            }
            JSONObject data = new JSONObject();
            data.put("wifiList", list);
            authorizer.dispatchCallback(MODULE_AUTH, data);
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }
}
