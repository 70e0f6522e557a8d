package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.framework.presentation.ui.main.MainConstant;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import backend.RecreationEndpoints;

/** Signed in on the train's Wi-Fi with the video tab on, the home turns to the entertainment page when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentJumpRecreationTest {

    @Test
    public void signingInOnTheTrainWifiTheHomeAsksForTheEntertainmentPageOnComingBack() throws Exception {
        RecreationEndpoints.videoTab = true;
        backend.HomeEndpoints.signedInTripCard = false;
        // the app from its start, not signed in: the tabs' own check at their start passes over
        com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity splash = AppHost.launch();
        AppHost.answerConsent(R.id.button_agree);
        ActivityController<MainPageView> tabs =
                Robolectric.buildActivity(MainPageView.class, HomePageFragmentTest.nextStartedClear(splash)).setup();
        Activity main = tabs.get();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("高铁新线开通运营"), 15000);
        assertTrue(AppHost.login(main, "13800009093"));
        AppHost.idle(1000);

        // the phone is on the train's Wi-Fi
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("高铁WiFi");
        shadowOf(info).setBSSID("3c:46:d8:77:00:09");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(main.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(info);
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }

        // the login page closes and the tabs come back to the front: the home asks the tabs for its entertainment page
        tabs.pause().resume();
        Intent[] openTab = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            for (Intent next; (next = HomePageFragmentTest.nextStartedClear(main)) != null; ) {
                if (MainPageView.class.getName().equals(next.getComponent().getClassName())) {
                    openTab[0] = next;
                }
            }
            return openTab[0] != null;
        }, 15000));
        assertEquals(0, openTab[0].getIntExtra(MainConstant.GOTO_TAB, -1));
        tabs.newIntent(openTab[0]);
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 2, 15000));
    }
}
