package com.telsalia.ilife.plugin.trip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lost items from their guide (trip/lost): the user's trips are listed, and the trip picked opens the report's passenger form. */
@RunWith(RobolectricTestRunner.class)
public class FindLostGuidePageTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theGuideListsTheUsersTripsAndThePickedTripOpensTheReportForm() throws Exception {
        Activity app = TripFlow.startSignedIn(1044);
        TripFlow.addG1On(app, -1).finish();

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/lost", CRGTRouter.buildParams());
        Activity guide = TripFlow.next(app);
        assertEquals(FindLostGuidePage.class, guide.getClass());
        guide.findViewById(R.id.btn_go).performClick();
        Activity trips = TripFlow.next(guide);
        assertEquals(FindLostTripListActivity.class, trips.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(trips.getWindow().getDecorView(), "G1") != null, 5000));

        // a pull down on the list asks for the user's trips again, and shows a trip added elsewhere
        TripFlow.addElsewhere("G7", "北京南", "上海虹桥", -1);
        java.util.concurrent.atomic.AtomicInteger asked = backend.Asked.count("/trip-server-app/travel/getAllTravelList", 0);
        uilib.components.swipetoload.SwipeToLoadLayout swipe = trips.findViewById(R.id.layout_refresh);
        uilib.components.swipetoload.SwipeToLoadLayoutTest.pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        AppHost.idle(10);
        AppHost.png(trips, new java.io.File("target/screens/trip-lost-list-refresh.png"));
        assertTrue(TripFlow.waitFor(() -> asked.get() > 0 && !swipe.isRefreshing(), 5000));
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(trips.getWindow().getDecorView(), "G7") != null, 5000));

        View row = AppHost.findText(trips.getWindow().getDecorView(), "G1");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertTrue(AppHost.tapUntil(row, () -> shadowOf(trips).peekNextStartedActivity() != null, 10000));
        Activity form = TripFlow.next(trips);
        assertEquals(TrainPassengerInfoPage.class, form.getClass());
        // the form is for the trip picked
        com.telsalia.ilife.common.service.entities.trip.UserTripModel trip = form.getIntent().getParcelableExtra("user_trip_model");
        assertEquals("G1", trip.trainNumber);
    }
}
