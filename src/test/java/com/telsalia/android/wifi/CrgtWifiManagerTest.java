package com.telsalia.android.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telsalia.android.wifi.detect.TMSWifiDetect;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.WifiEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CrgtWifiManagerTest {

    /**
     * On the train's Wi-Fi, connecting asks the portal (backend stand-in) to open the network for the
     * phone; the app hears "opening" (14) then "online" (17), and the attack detection that follows
     * finds the network safe.
     */
    @Test
    public void connectOnTrainWifiOpensTheNetworkAtThePortal() throws Exception {
        AppHost.start();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("高铁WiFi");
        shadowOf(info).setBSSID("3c:46:d8:77:00:01");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);

        List<Integer> states = new CopyOnWriteArrayList<>();
        AtomicBoolean success = new AtomicBoolean();
        CrgtWifiManager.INSTANCE.startConnect("20001", "13900001111", true, "4.1.2", new CrgtWifiManager.WifiConnectCallback() {
            @Override
            public void onConnect(int state) {
                states.add(state);
            }

            @Override
            public void onFail(int errCode) {
                states.add(-errCode - 1);
            }

            @Override
            public void onSuccess() {
                success.set(true);
            }
        });

        assertTrue(AppHost.waitFor(success::get, 15000));
        assertEquals("3c:46:d8:77:00:01", WifiEndpoints.allowed.get("13900001111"));
        assertEquals(Arrays.asList(14, 17), states);
        assertEquals(17, CrgtWifiManager.INSTANCE.getCrgtWifiState());
        assertTrue(CrgtWifiManager.INSTANCE.isAllowWifiSuccess());
        assertTrue(AppHost.waitFor(() -> !TMSWifiDetect.getInstance().mChecking, 5000));
        assertEquals(0, CrgtWifiUtil.getAttackState());
        assertEquals(Arrays.asList(14, 17), states);
    }
}
