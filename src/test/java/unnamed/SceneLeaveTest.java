package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SceneLeaveTest {

    /**
     * Once the station's scene is entered from the Wi-Fi scan (as in SceneScanTest), scans that no
     * longer hear the station's Wi-Fi make the scene SDK drop the resident scene after its leave
     * checks and tell the app (event 103) which station was left.
     */
    @Test
    public void scansWithoutStationWifiLeaveTheScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ap("CR-HONGQIAO", "3c:46:d8:30:01:7a", -50)));

        AppHost.start();
        GeekSdkCore core = GeekSdkCore.getInstance();
        AppHost.idleUntil(() -> core.initialized, 20000);
        for (int i = 0; i < 4; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppHost.idle(500);
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        AppHost.idleUntil(() -> heard("event:[102]") != null, 20000);
        CellShopScanner scanner = CellShopScanner.getInstance();
        assertTrue(scanner.currentSceneMap.keySet().toString(), scanner.currentSceneMap.containsKey("3c46d830"));

        // The user walks away: the scans now hear only a home network.
        shadowOf(wifi).setScanResults(Collections.singletonList(ap("Home-5G", "a4:50:46:00:00:01", -45)));
        long end = System.currentTimeMillis() + 40000;
        int scans = 0;
        while (heard("event:[103]") == null && System.currentTimeMillis() < end) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            scans++;
            AppHost.idleUntil(() -> heard("event:[103]") != null, 1500);
        }

        String left = heard("event:[103]");
        assertTrue(String.valueOf(left), left != null && left.contains("3c46d830"));
        assertTrue(scanner.currentSceneMap.keySet().toString(), scanner.currentSceneMap.isEmpty());
        // Not on the first miss: the scene must be missed in the configured number of checks.
        assertTrue("left after " + scans + " scans", scans >= ScanConfig.backgroundLeaveMinCount);
    }

    private static ScanResult ap(String ssid, String bssid, int level) {
        ScanResult ap = new ScanResult();
        ap.SSID = ssid;
        ap.BSSID = bssid;
        ap.level = level;
        ap.frequency = 2437;
        return ap;
    }

    private static String heard102;
    private static String heard103;

    /** The first toast of the SDK's callback for the event (kept once seen). */
    private static String heard(String prefix) {
        String text = ShadowToast.getTextOfLatestToast();
        boolean match = text != null && text.startsWith(prefix);
        if (prefix.contains("102")) {
            return heard102 = heard102 == null && match ? text : heard102;
        }
        return heard103 = heard103 == null && match ? text : heard103;
    }
}
