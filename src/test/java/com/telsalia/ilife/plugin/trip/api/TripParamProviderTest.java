package com.telsalia.ilife.plugin.trip.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.appwidget.TripWidgetConts;
import com.telsalia.ilife.plugin.trip.page.BigScreenPage;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jump link of the big-screen entry: the trip provider fills in the user's next trip. */
@RunWith(RobolectricTestRunner.class)
public class TripParamProviderTest {

    @Test
    public void theBigScreenEntryOpensWithTheNextTripsId() throws Exception {
        Activity app = TripFlow.startSignedIn(1021);
        TripFlow.addG1On(app, 1);
        String tripId = TripManager.getInstance().getSortedList().get(0).tripId;

        CRGTRouter.to(app, TripWidgetConts.URL_BIG_SCREEN, CRGTRouter.buildParams());
        Activity board = TripFlow.next(app);
        assertEquals(BigScreenPage.class, board.getClass());
        // the board opens on the user's next trip, filled in by the trip provider
        assertEquals(tripId, board.getIntent().getStringExtra(BigScreenPage.PARAM_TRAVELID));
    }
}
