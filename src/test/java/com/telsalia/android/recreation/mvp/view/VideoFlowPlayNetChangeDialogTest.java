package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoFlowPlayNetChangeDialogTest {
    @Test
    public void joiningWifiOnTheEntertainmentTabPromptsTheNetworkChange() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("山海列车"), 10000));

        // the device joins a Wi-Fi network, and the system announces the connectivity change
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7001), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && AppHost.findText(dialog.getWindow().getDecorView(), "已切换到WiFi") != null;
        }, 10000));
    }
}
