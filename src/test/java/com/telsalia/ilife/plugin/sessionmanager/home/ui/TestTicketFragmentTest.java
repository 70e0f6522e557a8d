package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestTicketFragmentTest {

    private static UserTripModel trip(String id, String train, long startTime) {
        UserTripModel trip = new UserTripModel();
        trip.tripId = id;
        trip.trainNumber = train;
        trip.startStation = "北京南";
        trip.endStation = "上海虹桥";
        trip.startTime = startTime;
        trip.endTime = startTime + 5 * 3600_000L;
        return trip;
    }

    @Test
    public void tripsLeavingAtTheSameTimeAreAllKept() throws Exception {
        Activity main = HomePageFragmentTest.start();
        TestTicketFragment page = new TestTicketFragment();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        AppHost.idle(1000);

        // two passengers' tickets on the same train, and a later trip
        long start = System.currentTimeMillis() + 5 * 86400_000L;
        UserTripModel later = trip("t3", "G7", start + 3600_000L);
        List<UserTripModel> trips = new ArrayList<>(List.of(later, trip("t1", "G1", start), trip("t2", "G1", start)));
        page.updateTripData(trips, trips.get(1));

        assertEquals(3, trips.size());
        assertEquals(later, trips.get(2));
    }
}
