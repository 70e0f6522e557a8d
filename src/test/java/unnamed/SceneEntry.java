package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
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

/** The scene tests' set-up: the app starts hearing a station's access point and the SDK enters its scene. */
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

    /** Location and Wi-Fi (and the given) permissions granted, the access point heard: the app starts and the SDK ends its init. */
    public static GeekSdkCore start(ScanResult ap, String... permissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(app).grantPermissions(permissions);
        hear(ap);
        AppHost.start();
        GeekSdkCore core = GeekSdkCore.getInstance();
        AppHost.idleUntil(() -> core.initialized, 20000);
        return core;
    }

    /**
     * As start, then four scans hear the station; the user leaves the app while the SDK asks for a
     * location (it goes on without one after 8 s). Returns the SDK's event 102 toast (null if none).
     */
    public static String enter(ScanResult ap, String... permissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(ap, permissions);
        for (int i = 0; i < 4; i++) {
            scan();
            AppHost.idle(500);
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        AppHost.idleUntil(() -> heard("event:[102]") != null, 20000);
        return heard("event:[102]");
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
