package com.telsalia.ilife.geek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GeekEndpoints;
import unnamed.GeekSdkCore;
import unnamed.SceneEntry;

@RunWith(RobolectricTestRunner.class)
public class GeekSdkConfigTest {

    /** The main page starts the scene SDK; it registers with the scene server from the phone's Wi-Fi scan and keeps the city the server gives. */
    @Test
    public void mainPageRegistersSceneSdkWithWifiScan() throws Exception {
        // The SDK asks for a location first and registers when none comes within 8 s.
        GeekSdkCore core = SceneEntry.start(SceneEntry.ap("CR-HONGQIAO", "3c:46:d8:30:01:7a"));

        assertTrue(core.initialized);
        JSONObject sent = GeekEndpoints.registrations.get(0);
        assertEquals("3c:46:d8:30:01:7a", sent.getJSONObject("scan").getJSONArray("wifiList").getJSONObject(0).getString("bssid"));
        assertEquals(2, core.currentCityId);
    }
}
