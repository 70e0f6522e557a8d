package com.telsalia.ilife.plugin.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.common.service.TripService;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripServiceImplTest {

    @Test
    public void refreshBringsInTheServersTripsAndLogoutDropsThem() throws Exception {
        TripFlow.startSignedIn(1008);
        TripService trips = ServiceManager.findService(TripService.class);
        assertFalse(TripFlow.listed("D321"));

        // the same user adds a trip on another device
        TripFlow.addElsewhere("D321", "北京南", "上海");

        trips.requestTripOnRefresh();
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("D321"), 5000));
        assertEquals(1, trips.getLocalTripCount());

        trips.onLogout();
        assertTrue(TripFlow.waitFor(() -> !TripFlow.listed("D321"), 5000));
        assertEquals(0, trips.getLocalTripCount());
    }
}
