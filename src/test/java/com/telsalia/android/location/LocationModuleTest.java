package com.telsalia.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {

    /** A single fix from the phone (WGS84) comes back in GCJ-02 with the address the geocoder server gives for it. */
    @Test
    public void singleFixIsConvertedAndGeocoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.start();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        AtomicReference<LocationInfo> got = new AtomicReference<>();
        LocationModule.get().singleLocate(new LocationListener() {
            @Override public void onSucceed(LocationInfo info) { got.set(info); }
            @Override public void onFailed(int code, String msg) { }
            @Override public void onStarted() { }
            @Override public void onStopped() { }
        });
        AppHost.fix(lm, 39.865246, 116.378517);
        AppHost.idleUntil(() -> got.get() != null, 5000);

        LocationInfo info = got.get();
        assertNotNull(info);
        assertEquals("北京市", info.getCity());
        assertEquals("丰台区", info.getDistrict());
        assertEquals("北京南站", info.getName());
        // GCJ-02 lies about 0.0014° north and 0.0062° east of WGS84 here.
        assertEquals(39.86664, info.getLatitude(), 0.00005);
        assertEquals(116.38474, info.getLongitude(), 0.00005);
    }
}
