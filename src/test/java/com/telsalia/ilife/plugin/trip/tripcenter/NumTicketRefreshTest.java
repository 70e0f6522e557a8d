package com.telsalia.ilife.plugin.trip.tripcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import backend.SignedIn;

/** Number-ticket refresh: while it runs, trips bought elsewhere are fetched every 15 s. */
@RunWith(RobolectricTestRunner.class)
public class NumTicketRefreshTest {

    private static boolean listed(String trainNumber) {
        List<SimpleTripEntity> current = ServiceManager.findService(TripService.class).getCurrentTripList();
        if (current != null) {
            for (SimpleTripEntity trip : current) {
                if (trainNumber.equals(trip.trainNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The same user adds the trip on another device (a ticket bought elsewhere). */
    private static void addElsewhere(String trainNumber, String from, String to) throws Exception {
        JSONObject params = new JSONObject();
        params.put("trainNumber", trainNumber);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 86400000L));
        params.put("startName", from);
        params.put("arriveName", to);
        assertEquals(0, SignedIn.call(TripFlow.token, "/trip-server-app/travel/saveTravel", params).getIntValue("code"));
    }

    @Test
    public void ticketsBoughtElsewhereArriveWhileTheRefreshRuns() throws Exception {
        TripFlow.startSignedIn(1042);
        ServiceManager.findService(TripService.class).startRefreshNumTicket(false);
        AppHost.idle(1000);

        addElsewhere("D321", "北京南", "上海");
        AppHost.idle(15000);
        assertTrue(TripFlow.waitFor(() -> listed("D321"), 5000));
    }
}
