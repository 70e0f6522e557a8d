package com.telsalia.ilife.geek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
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
import unnamed.GeekSdkCore;

@RunWith(RobolectricTestRunner.class)
public class GeekSdkConfigTest {

    /** The main page starts the scene SDK; it registers with the scene server from the phone's Wi-Fi scan and keeps the city the server gives. */
    @Test
    public void mainPageRegistersSceneSdkWithWifiScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        ScanResult ap = new ScanResult();
        ap.SSID = "CR-HONGQIAO";
        ap.BSSID = "3c:46:d8:30:01:7a";
        ap.level = -55;
        ap.frequency = 2437;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));

        AppHost.start();
        GeekSdkCore core = GeekSdkCore.getInstance();
        // The SDK asks for a location first and registers when none comes within 8 s.
        AppHost.idleUntil(() -> core.initialized, 20000);

        assertTrue(core.initialized);
        JSONObject sent = GeekEndpoints.registrations.get(0);
        assertEquals("3c:46:d8:30:01:7a", sent.getJSONObject("scan").getJSONArray("wifiList").getJSONObject(0).getString("bssid"));
        assertEquals(2, core.currentCityId);
    }
}
