package com.telsalia.ilife.common.report.event;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.MeEndpoints;
import backend.SignedIn;

/** The event centre: the main tabs of a signed-in user report the entry to the app (event 1010), which the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    @Test
    public void theMainTabsOfASignedInUserReportTheEntry() throws Exception {
        Activity splash = AppHost.agreed();
        // the splash opens the main tabs once its ad query answered (on a real thread)
        AppHost.waitFor(splash::isFinishing, 10000);
        SignedIn.as(20280001L, "13920280001");
        Activity main = AppHost.follow(splash, MainPageView.class);
        assertNotNull(main);
        assertTrue(AppHost.waitFor(() -> MeEndpoints.eventsOf("20280001").stream()
                .anyMatch(e -> "1010".equals(e.getString("event"))), 5000));
    }

    /**
     * Another user signs in on the phone the same day, and the app, left and opened again, shows its main tabs:
     * that user's entry is reported too.
     */
    @Test
    public void aSecondUserOfTheDayReportsItsEntryToo() throws Exception {
        AppHost.agreedOnce();
        SignedIn.as(20280002L, "13920280002");
        ActivityController<MainPageView> tabs = Robolectric.buildActivity(MainPageView.class).setup();
        assertTrue(AppHost.waitFor(() -> MeEndpoints.eventsOf("20280002").stream()
                .anyMatch(e -> "1010".equals(e.getString("event"))), 5000));
        tabs.pause().stop().destroy();

        SignedIn.as(20280003L, "13920280003");
        Robolectric.buildActivity(MainPageView.class).setup();
        assertTrue(AppHost.waitFor(() -> MeEndpoints.eventsOf("20280003").stream()
                .anyMatch(e -> "1010".equals(e.getString("event"))), 5000));
    }
}
