package com.telsalia.ilife.plugin.sessionmanager.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.sp.KV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HomeEndpoints;

/** On a train's Wi-Fi the home asks the onboard portal for the car set and adds the user's trip on it. */
@RunWith(RobolectricTestRunner.class)
public class TripWifiTripTest {

    @Test
    public void signedInOnTrainWifiTheTripOfTheCarSetIsAddedAndShown() throws Exception {
        AppHost.backend();
        // the device is aboard car set CRH380A-2651 (today's D321, which runs until tomorrow morning:
        // a trip of today at any hour of the test), coach 5; the app's server setting points the
        // portal's address at the backend stand-in that plays the portal
        HomeEndpoints.aboardCarSet = "CRH380A-2651";
        HomeEndpoints.aboardCoach = 5;

        Activity first = HomePageFragmentTest.home();
        assertTrue(AppHost.login(first, "13800007004"));
        AppHost.idle(1000);

        // the signed-in user opens the app again, on the train
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        Activity main = AppHost.follow(AppHost.agreedOnce(), com.telsalia.ilife.ui.main.MainPageView.class);
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        // the home's on-train card shows the trip with its strip of the train's stations
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(home.requireView()).contains("D321"), 30000));
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(home.requireView()).contains("[南京]"), 5000));
        String card = HomePageFragmentTest.text(home.requireView());
        assertTrue(card, card.contains("[北京南]") && card.contains("[上海]"));
        // the car set is kept, and marked as added (no second request within half an hour)
        assertEquals("CRH380A-2651", KV.INSTANCE.getString("train_car_id", "t-", ""));
        assertEquals("CRH380A-2651", KV.INSTANCE.getString("train_car_id_success", "t-", ""));
    }
}
