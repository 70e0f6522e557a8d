package com.telsalia.ilife.plugin.trip.tripcenter;

import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Number-ticket refresh: while it runs, trips bought elsewhere are fetched every 15 s. */
@RunWith(RobolectricTestRunner.class)
public class NumTicketRefreshTest {

    @Test
    public void ticketsBoughtElsewhereArriveWhileTheRefreshRuns() throws Exception {
        TripFlow.startSignedIn(1042);
        ServiceManager.findService(TripService.class).startRefreshNumTicket(false);
        AppHost.idle(1000);

        TripFlow.addElsewhere("D321", "北京南", "上海");
        AppHost.idle(15000);
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("D321"), 5000));
    }

    @Test
    public void aLaterRefreshRunsAgainAfterAnEarlierOneHasEnded() throws Exception {
        TripFlow.startSignedIn(1046);
        TripService trips = ServiceManager.findService(TripService.class);
        trips.startRefreshNumTicket(false);
        // the first refresh runs its three minutes and ends
        AppHost.idle(200000);

        trips.startRefreshNumTicket(false);
        AppHost.idle(1000);
        TripFlow.addElsewhere("G7", "北京南", "上海虹桥");
        AppHost.idle(15000);
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("G7"), 5000));
    }
}
