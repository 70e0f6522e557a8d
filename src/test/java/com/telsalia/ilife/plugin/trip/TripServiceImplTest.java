package com.telsalia.ilife.plugin.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import backend.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class TripServiceImplTest {

    private static boolean listed(TripService trips, String trainNumber) {
        List<SimpleTripEntity> current = trips.getCurrentTripList();
        if (current != null) {
            for (SimpleTripEntity trip : current) {
                if (trainNumber.equals(trip.trainNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void refreshBringsInTheServersTripsAndLogoutDropsThem() throws Exception {
        TripFlow.startSignedIn(1008);
        TripService trips = ServiceManager.findService(TripService.class);
        assertFalse(listed(trips, "D321"));

        // the same user adds a trip on another device
        JSONObject params = new JSONObject();
        params.put("trainNumber", "D321");
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 86400000L));
        params.put("startName", "北京南");
        params.put("arriveName", "上海");
        assertEquals(0, SignedIn.call(TripFlow.token, "/trip-server-app/travel/saveTravel", params).getIntValue("code"));

        trips.requestTripOnRefresh();
        assertTrue(TripFlow.waitFor(() -> listed(trips, "D321"), 5000));
        assertEquals(1, trips.getLocalTripCount());

        trips.onLogout();
        assertTrue(TripFlow.waitFor(() -> !listed(trips, "D321"), 5000));
        assertEquals(0, trips.getLocalTripCount());
    }
}
