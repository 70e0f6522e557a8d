package com.telsalia.android.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FixWifiConnectServiceTest {

    /**
     * The app starts the Wi-Fi fix at launch; when the phone joins a Wi-Fi network the app's
     * traffic is bound to it (so the train network is used even without internet) and the app's
     * listeners hear it.
     */
    @Test
    public void joiningWifiBindsTheAppToIt() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        FixWifiConnectService.getInstance().addNetWorkChangeListener(heard::add);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertNull(cm.getBoundNetworkForProcess());
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(AppHost.waitFor(() -> cm.getBoundNetworkForProcess() != null, 3000));
        assertEquals(ConnectivityManager.TYPE_WIFI, cm.getNetworkInfo(cm.getBoundNetworkForProcess()).getType());
        assertTrue(AppHost.waitFor(() -> !heard.isEmpty(), 3000));
        assertTrue(heard.get(heard.size() - 1));
        assertTrue(FixWifiConnectService.getInstance().isUseCrgtNetWork());
    }
}
