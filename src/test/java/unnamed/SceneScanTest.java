package unnamed;

import static org.junit.Assert.assertEquals;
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

import backend.GeekEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SceneScanTest {

    /**
     * From the app's start, Wi-Fi scans that keep hearing a station's access point make the scene
     * SDK ask the scene server, enter the station's scene and tell the app (event 102) once the
     * user has left the app.
     */
    @Test
    public void scansWithStationApEnterTheScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        ScanResult ap = new ScanResult();
        ap.SSID = "CR-HONGQIAO";
        ap.BSSID = "3c:46:d8:30:01:7a";
        ap.level = -50;
        ap.frequency = 2437;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));

        AppHost.start();
        GeekSdkCore core = GeekSdkCore.getInstance();
        AppHost.idleUntil(() -> core.initialized, 20000);

        for (int i = 0; i < 4; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppHost.idle(500);
        }
        // The user leaves the app while the SDK asks for a location (it goes on without one after 8 s).
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        AppHost.idleUntil(() -> heard("event:[102]") != null, 20000);

        assertEquals("3c:46:d8:30:01:7a", GeekEndpoints.sceneQueries.get(0).getJSONArray("wifiList").getJSONObject(0).getString("bssid"));
        String heard = heard("event:[102]");
        assertTrue(heard, heard != null && heard.contains("上海虹桥站"));
    }

    private static String heardText;

    /** The latest toast the SDK showed, kept once it starts with the prefix. */
    private static String heard(String prefix) {
        String text = ShadowToast.getTextOfLatestToast();
        if (heardText == null && text != null && text.startsWith(prefix)) {
            heardText = text;
        }
        return heardText;
    }
}
