package com.alibaba.ariver.commonability.map.app.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map element locates the user through the AMap location SDK: its fixes, with their error codes, reach the map. */
@RunWith(RobolectricTestRunner.class)
public class AMapLocationControllerTest {

    @Test
    public void fixesOfTheAMapClientReachTheMap() {
        H5MapContainer map = new H5MapContainer(RuntimeEnvironment.getApplication(), null);
        AMapLocationController location = new AMapLocationController(map);
        assertFalse(location.hasLocationClient());

        location.activate();
        AMapLocationClient client = location.mLocationClient;
        assertTrue(client.isStarted());
        assertEquals(AMapLocationClientOption.AMapLocationMode.Battery_Saving, location.mLocationOption.getLocationMode());
        // a second activation keeps the running client
        location.activate();
        assertTrue(client == location.mLocationClient);

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        client.dispatchLocation(fix);
        H5MapLocation seen = location.getLocation();
        assertEquals(39.9042, seen.getLatitude(), 1e-9);
        assertEquals(116.4074, seen.getLongitude(), 1e-9);
        assertEquals(0, H5MapLocation.getErrorCode(seen));

        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        failed.setErrorInfo("no signal");
        client.dispatchLocation(failed);
        assertEquals(12, H5MapLocation.getErrorCode(location.getLocation()));
        assertEquals("no signal", H5MapLocation.getErrorInfo(location.getLocation()));

        location.doStopLocation();
        assertFalse(client.isStarted());
        assertTrue(location.doStartLocation());
        location.deactivate();
        assertFalse(location.hasLocationClient());
        assertNull(location.mLocationClient);
    }
}
