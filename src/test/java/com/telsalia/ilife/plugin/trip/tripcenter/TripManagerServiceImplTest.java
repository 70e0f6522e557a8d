package com.telsalia.ilife.plugin.trip.tripcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.common.service.TripManagerService;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trip manager service: its callers (the mini programs) stop and restart the trip centre's minute refresh. */
@RunWith(RobolectricTestRunner.class)
public class TripManagerServiceImplTest {

    @Test
    public void theMinuteRefreshOfTheTripsStopsAndRestarts() throws Exception {
        Activity app = TripFlow.startSignedIn(1041);
        TripFlow.addG1On(app, 1);
        // with a trip the trip centre refreshes it every minute
        assertTrue(TripFlow.waitFor(() -> TripManager.timer.task != null, 5000));

        TripManagerService service = ServiceManager.findService(TripManagerService.class);
        service.setTimerEnable(false);
        assertNull(TripManager.timer.task);
        service.setTimerEnable(true);
        assertNotNull(TripManager.timer.task);
    }
}
