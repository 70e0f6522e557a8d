package com.telsalia.ilife.plugin.sessionmanager.home.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDataCacheTest {
    @After
    public void serverBack() {
        backend.HomeEndpoints.homeDown = false;
        backend.HomeEndpoints.ACTIVITY_BANNERS.clear();
    }

    private static View banner(Activity main) {
        return HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.home_active_banner);
    }

    @Test
    public void homeEndpointDownShowsTheShippedLayoutThenTheCachedLastAnswer() throws Exception {
        // First start, the home endpoint down and nothing cached: the layout shipped in the assets
        // (ticket entry and feed, no activity banner) is shown, and the feed loads under it.
        backend.HomeEndpoints.homeDown = true;
        backend.HomeEndpoints.ACTIVITY_BANNERS.add(new String[]{"春运活动", "https://activity.example/spring"});
        Activity first = HomePageFragmentTest.home();
        assertEquals(View.GONE, banner(first).getVisibility());

        // The server is back: its answer (with the activity banner) is shown and kept.
        backend.HomeEndpoints.homeDown = false;
        Activity second = HomePageFragmentTest.home();
        AppHost.waitFor(() -> banner(second).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, banner(second).getVisibility());

        // Next start, the endpoint down again: the cached copy of the last answer is shown.
        backend.HomeEndpoints.homeDown = true;
        Activity third = HomePageFragmentTest.home();
        AppHost.waitFor(() -> banner(third).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, banner(third).getVisibility());
        assertTrue(AppHost.screenText(third), AppHost.screenText(third).contains("高铁新线开通运营"));
    }
}
