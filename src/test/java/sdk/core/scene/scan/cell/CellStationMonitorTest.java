package sdk.core.scene.scan.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.CellShopScanner;
import unnamed.ConfigStore;
import unnamed.GeekSdkCore;
import unnamed.SceneInfo;

@RunWith(RobolectricTestRunner.class)
public class CellStationMonitorTest {

    /**
     * From the app's start, the station the scene server marks resident (delayToLeave) is entered
     * from the Wi-Fi scan; then the cell towers the phone reports decide the leave: the first change
     * of cells arms it, a change after the leave wait leaves the station and tells the app (103).
     */
    @Test
    public void cellChangesLeaveTheResidentStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE);
        ScanResult ap = new ScanResult();
        ap.SSID = "CR-NANJINGNAN";
        ap.BSSID = "3c:46:d8:60:00:11";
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
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        CellShopScanner scanner = CellShopScanner.getInstance();
        AppHost.idleUntil(() -> scanner.previousScene != null, 20000);
        SceneInfo station = scanner.previousScene;
        assertEquals("南京南站", station.name);

        // The phone reports the cell tower it is on (not one of the city's known cells).
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4101).setCi(98765).build())
                .build();
        shadowOf(tm).setAllCellInfo(Collections.singletonList(cell));
        shadowOf(tm).setCellLocation(new GsmCellLocation());
        assertEquals(1, station.leaveFlag);
        assertNotNull(scanner.previousScene);

        // Past the leave wait the cells change again: the station is left. (The SDK reads the real
        // clock, so the wait is passed by moving the recorded start of the leave back.)
        station.leaveStartTime -= ConfigStore.leaveWait + 1000;
        shadowOf(tm).setCellLocation(new GsmCellLocation());
        AppHost.idleUntil(() -> heard() != null, 10000);
        assertNull(scanner.previousScene);
        assertTrue(String.valueOf(heard()), heard() != null && heard().contains("3c46d860"));
    }

    private static String heard103;

    /** The first toast of the SDK's callback for event 103 (kept once seen). */
    private static String heard() {
        String text = ShadowToast.getTextOfLatestToast();
        if (heard103 == null && text != null && text.startsWith("event:[103]")) {
            heard103 = text;
        }
        return heard103;
    }
}
