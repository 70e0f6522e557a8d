package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.GeekEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SceneScanTest {

    /** From the app's start, Wi-Fi scans that keep hearing a station's access point make the scene SDK ask the scene server about it. */
    @Test
    public void scansWithStationApQueryTheScene() throws Exception {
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

        for (int i = 0; i < 4 && GeekEndpoints.sceneQueries.isEmpty(); i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            AppHost.idleUntil(() -> !GeekEndpoints.sceneQueries.isEmpty(), 1000);
        }
        // The SDK asks for a location before the query and goes on without one after 8 s.
        AppHost.idleUntil(() -> !GeekEndpoints.sceneQueries.isEmpty(), 20000);

        assertTrue(!GeekEndpoints.sceneQueries.isEmpty());
        JSONObject query = GeekEndpoints.sceneQueries.get(0);
        assertEquals("3c:46:d8:30:01:7a", query.getJSONArray("wifiList").getJSONObject(0).getString("bssid"));
    }
}
