package com.telsalia.ilife.plugin.trip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Care booking from its guide (trip/reservation): the service picked, then the user's trips are listed to book it for. */
@RunWith(RobolectricTestRunner.class)
public class TrainServiceGuidePageTest {

    @Test
    public void theGuideLeadsThroughTheServiceToTheUsersTrips() throws Exception {
        Activity app = TripFlow.startSignedIn(1045);
        TripFlow.addG1On(app, 1).finish();

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/reservation", CRGTRouter.buildParams());
        Activity guide = TripFlow.next(app);
        assertEquals(TrainServiceGuidePage.class, guide.getClass());
        guide.findViewById(R.id.btn_go).performClick();
        Activity services = TripFlow.next(guide);
        assertEquals(ChooseServiceTypePage.class, services.getClass());
        // a wheelchair, for an elderly passenger travelling alone, with no guide dog
        for (int id : new int[]{R.id.tv_wheel_chair, R.id.tv_old, R.id.tv_no_peer, R.id.tv_no_dog}) {
            services.findViewById(id).performClick();
        }
        View submit = services.findViewById(R.id.btn_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        Activity trips = TripFlow.next(services);
        assertEquals(TrainServiceTripListPage.class, trips.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(trips.getWindow().getDecorView(), "G1") != null, 5000));
    }
}
