package com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.ArrangeTimePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The planner's live map page (trip/arrangetimemap): from the device's fix, the drive to the station and when it gets there. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeTimeMapPageTest {

    @Test
    public void aLocationFixShowsTheDriveFromThereAndTheArrivalAtTheStation() throws Exception {
        android.location.LocationManager lm = AppHost.locationOn();
        Activity app = TripxHost.start();
        TripxHost.signIn("13800006667");
        // the trip card hands over the trip whose leave time the user planned
        UserTripModel trip = ArrangeTimePageTest.plannedTrip("P2");

        Activity page = TripxHost.open(app, "trip/arrangetimemap", CRGTRouter.buildParams().withParcelable("trip", trip));
        assertTrue(TripxHost.await(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty(), 5000));
        // the device is at 国贸
        AppHost.fix(lm, 39.9087, 116.4605);

        TextView time = page.findViewById(R.id.tv_value_time);
        // the drive from the fix (about 11 km by road at 30 km/h, plus the wait for a car)
        assertTrue(TripxHost.await(() -> time.getText().toString().matches("\\d+分钟"), 8000));
        int minutes = Integer.parseInt(time.getText().toString().replace("分钟", ""));
        assertTrue(String.valueOf(minutes), minutes >= 26 && minutes <= 31);
        String distance = ((TextView) page.findViewById(R.id.tv_value_distance)).getText().toString();
        assertTrue(distance, distance.matches("1[0-3]\\.\\d+公里"));
        // leaving now, that drive later at the station
        String arrive = ((TextView) page.findViewById(R.id.tv_arrive_time)).getText().toString();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        long at = System.currentTimeMillis() + minutes * 60_000L;
        assertTrue(arrive, arrive.equals("预计在" + hhmm.format(new Date(at)) + "到达北京南")
                || arrive.equals("预计在" + hhmm.format(new Date(at - 60_000L)) + "到达北京南"));
    }
}
