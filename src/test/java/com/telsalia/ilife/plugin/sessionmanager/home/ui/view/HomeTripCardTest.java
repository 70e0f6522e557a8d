package com.telsalia.ilife.plugin.sessionmanager.home.ui.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTripCardTest {
    @Test
    public void signedInUsersTripShowsOnTheHomeTripCard() throws Exception {
        Activity main = HomePageFragmentTest.home();
        assertTrue(AppHost.login(main, "13800005678"));
        AppHost.idle(1000);
        // the user adds tomorrow's G1 (whole run) through the trip pages, then comes back to the home tab
        TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(main, 1, R.id.text_g, R.id.text_1));
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        AppHost.waitFor(() -> {
            View trip = home.getXingchengFragment() == null ? null : home.getXingchengFragment().getView();
            return trip != null && HomePageFragmentTest.text(trip).contains("G1");
        }, 15000);
        String card = HomePageFragmentTest.text(home.getXingchengFragment().requireView());
        assertTrue(card, card.contains("G1"));
        assertTrue(card, card.contains("北京南"));
        assertTrue(card, card.contains("上海虹桥"));
    }
}
