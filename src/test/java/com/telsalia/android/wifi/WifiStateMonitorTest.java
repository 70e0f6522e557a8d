package com.telsalia.android.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiStateMonitorTest {

    /** A Wi-Fi scan on the train that finds the train's Wi-Fi moves the app's train Wi-Fi state to "found" (4). */
    @Test
    public void scanFindingTrainWifiMarksItFound() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "a0:11:22:33:44:55";
        ScanResult train = new ScanResult();
        train.SSID = "高铁WiFi-G101";
        train.BSSID = "3c:46:d8:77:00:01";
        shadowOf(wifi).setScanResults(Arrays.asList(home, train));

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppHost.idle(500);

        assertEquals(4, CrgtWifiManager.INSTANCE.getCrgtWifiState());
    }
}
