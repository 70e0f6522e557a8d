package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.telsalia.ilife.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The scene tests' set-up: the app starts hearing a station's access point and starts the scene SDK. */
public final class SceneEntry {
    private static final Map<String, String> HEARD = new HashMap<>();

    private SceneEntry() {
    }

    public static ScanResult ap(String ssid, String bssid) {
        ScanResult ap = new ScanResult();
        ap.SSID = ssid;
        ap.BSSID = bssid;
        ap.level = -50;
        ap.frequency = 2437;
        return ap;
    }

    /** The phone's Wi-Fi scans now hold only this access point. */
    public static void hear(ScanResult ap) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(ap));
    }

    public static void scan() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /** Location and Wi-Fi permissions granted, the access point heard: the app starts; returns the SDK's event 101 toast (its init outcome). */
    public static String start(ScanResult ap) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HEARD.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        hear(ap);
        AppHost.start();
        AppHost.idleUntil(() -> heard("event:[101]") != null, 20000);
        return heard("event:[101]");
    }

    /** The first toast of the SDK that starts with the prefix (kept once seen). */
    public static String heard(String prefix) {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && text.startsWith(prefix)) {
            HEARD.putIfAbsent(prefix, text);
        }
        return HEARD.get(prefix);
    }
}
