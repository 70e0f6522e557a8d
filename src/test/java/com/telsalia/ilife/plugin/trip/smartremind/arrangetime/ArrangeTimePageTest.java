package com.telsalia.ilife.plugin.trip.smartremind.arrangetime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leave-time planner (trip/arrangetime): the route from the trip's start address to the station, step by step. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeTimePageTest {
    /** A G1 trip from Beijing South in five hours, with a start address set (the station's place as its end). */
    public static UserTripModel plannedTrip(String tripId) {
        UserTripModel trip = new UserTripModel();
        trip.tripId = tripId;
        trip.trainNumber = "G1";
        trip.startStation = "北京南";
        trip.endStation = "上海虹桥";
        trip.startTime = System.currentTimeMillis() + 5 * 3600_000L;
        trip.endTime = trip.startTime + 5 * 3600_000L;
        trip.locationInfo = new TripLocation();
        trip.locationInfo.isSetStartLocation = 1;
        trip.locationInfo.toLat = 39.8652;
        trip.locationInfo.toLng = 116.3786;
        return trip;
    }

    @Test
    public void planShowsTheDriveAndStationTimes() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800006666");
        // the trip card hands over the trip with the start address the user set before
        UserTripModel trip = plannedTrip("P1");
        trip.locationInfo.setFromAddress("国贸");
        trip.locationInfo.fromLat = 39.9087;
        trip.locationInfo.fromLng = 116.4605;

        Activity page = TripxHost.open(app, "trip/arrangetime", CRGTRouter.buildParams().withParcelable("trip", trip));
        // 8.5 km straight, 11.0 km by road at 30 km/h: 23 min, plus 5 min for the car
        // then 15 min through the security check and 20 min queueing for the ticket check
        String total = page.getString(R.string.trip_arrangetime_totaltime, "63分钟");
        assertTrue(TripxHost.await(() -> AppHost.screenText(page).contains(total), 8000));
        String text = AppHost.screenText(page);
        assertTrue(text, text.contains("[驾车] [预计28分钟]"));
        assertTrue(text, text.contains("[安检进站] [预计15分钟]"));
        assertTrue(text, text.contains("[预留排队检票时间] [20分钟]"));
    }

    /** The trip's booked day is over (a late train past midnight): the picker opens with no day to pick. */
    @Test
    public void timePickerOpensWhenTheTripsDayIsOver() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800006667");
        UserTripModel trip = plannedTrip("P2");
        trip.startTime = System.currentTimeMillis() - 26 * 3600_000L;
        Activity page = TripxHost.open(app, "trip/arrangetime", CRGTRouter.buildParams().withParcelable("trip", trip));

        page.findViewById(R.id.ll_state_container).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.TimePickerDialog && picker.isShowing());
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(picker.isShowing());
        assertFalse(page.isFinishing());
    }
}
