package com.telsalia.android.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.framework.presentation.ui.main.MainConstant;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import backend.HomeEndpoints;
import backend.RecreationEndpoints;

/** Signed in, with the video tab switched on, the app opened on the train's Wi-Fi goes to the entertainment page. */
@RunWith(RobolectricTestRunner.class)
public class AutoJumpRecreationUtilTest {

    /** The next MainPageView the app asked for (from a page or from the application), consumed. */
    private static Intent nextMainPage(Activity from) {
        for (Intent next; (next = HomePageFragmentTest.nextStartedClear(from)) != null; ) {
            if (MainPageView.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void openedOnTheTrainWifiTheHomeTurnsToTheEntertainmentPageOnce() throws Exception {
        // the server turns the video tab on; the home shows the ticket entry with its entertainment page
        RecreationEndpoints.videoTab = true;
        HomeEndpoints.signedInTripCard = false;
        Activity first = HomePageFragmentTest.home();
        assertTrue(AppHost.login(first, "13800009091"));
        AppHost.idle(1000);

        // the phone joins the train's Wi-Fi
        WifiManager wifi = (WifiManager) first.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("高铁WiFi");
        shadowOf(info).setBSSID("3c:46:d8:77:00:09");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);

        // the user opens the app again, on the train
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        Activity splash = AppHost.agreedOnce();
        ActivityController<MainPageView> main = Robolectric.buildActivity(MainPageView.class, nextMainPage(splash)).setup();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main.get());
        assertTrue(AppHost.screenText(main.get()), AppHost.waitFor(() -> HomePageFragmentTest.text(home.requireView()).contains("娱乐"), 10000));

        // the open main page (singleTask) is asked for its home tab, and turns to the entertainment page
        Intent[] openTab = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (openTab[0] = nextMainPage(main.get())) != null, 10000));
        assertEquals(0, openTab[0].getIntExtra(MainConstant.GOTO_TAB, -1));
        main.newIntent(openTab[0]);
        ViewPager pages = home.requireView().findViewById(R.id.viewpager);
        assertTrue(AppHost.waitFor(() -> pages.getCurrentItem() == 2
                && HomePageFragmentTest.text(home.getRithtRecreationFragment().requireView()).contains("山海列车"), 10000));

        // once only: the page opened again does not ask again
        Activity splash2 = AppHost.agreedOnce();
        Robolectric.buildActivity(MainPageView.class, nextMainPage(splash2)).setup();
        AppHost.idle(2000);
        assertEquals(null, nextMainPage(main.get()));
    }
}
