package com.telsalia.ilife.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    /** The station picker's location button locates through LocationManager and shows the city of the fix, without 市. */
    @Test
    public void stationPickerShowsTheLocatedCity() throws Exception {
        android.location.LocationManager lm = AppHost.locationOn();
        Activity picker = TripFlow.startStationPicker(1010);
        TripFlow.waitFor(() -> picker.findViewById(com.telsalia.ilife.R.id.text_city_name) != null
                && !shadowOf(lm).getLocationUpdateListeners().isEmpty(), 5000);

        AppHost.fix(lm, 31.194124, 121.320085);
        TextView button = picker.findViewById(com.telsalia.ilife.R.id.text_city_name);
        TripFlow.waitFor(() -> "上海".equals(button.getText().toString()), 5000);

        assertEquals("上海", button.getText().toString());
        assertEquals("上海市", LocationManager.getInstance().getCityInfo());
        // The one-shot listener was the last one: the system updates stop after the fix.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
