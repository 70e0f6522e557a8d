package com.telsalia.ilife.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceRemindTest {

    /**
     * With the phone's location service off, the station picker's locating asks the user to turn it
     * on; "去设置" opens the location settings, and once the user turns it on there the fix comes
     * and the picker shows the city.
     */
    @Test
    public void serviceOffAsksToTurnItOnThenLocates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        Activity picker = TripFlow.startStationPicker(1011);

        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "定位服务未开启") != null, 5000));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.clickText(remind.getWindow().getDecorView(), "去设置"));
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // In the settings the user turns the location service on; the app hears the mode change.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        picker.sendBroadcast(new Intent(android.location.LocationManager.MODE_CHANGED_ACTION));
        assertTrue(TripFlow.waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty(), 5000));
        AppHost.fix(lm, 39.865246, 116.378517);
        TextView button = picker.findViewById(com.telsalia.ilife.R.id.text_city_name);
        assertTrue(TripFlow.waitFor(() -> "北京".equals(button.getText().toString()), 5000));
    }
}
