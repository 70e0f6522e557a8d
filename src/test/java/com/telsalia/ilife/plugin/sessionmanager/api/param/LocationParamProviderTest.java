package com.telsalia.ilife.plugin.sessionmanager.api.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The location param provider (router service "location"): a jump link opens its page with the city and position of the last fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationParamProviderTest {

    @Test
    public void aJumpLinkOpensItsPageWithTheLocatedCityAndPosition() throws Exception {
        android.location.LocationManager lm = AppHost.locationOn();
        Activity main = AppHost.start();
        // The user comes back to the app: the main page locates again.
        new android.app.Instrumentation().callActivityOnRestart(main);
        assertTrue(AppHost.waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty(), 5000));
        AppHost.fix(lm, 31.194124, 121.320085);
        assertTrue(AppHost.waitFor(() -> LocationManager.getInstance().getCityInfo() != null, 5000));

        shadowOf(main).clearNextStartedActivities();
        String link = "crgt://ccrgt.com/action/jump?page=" + Uri.encode("crgt://ccrgt.com/account/contactus")
                + "&provider=" + Uri.encode("{crgt://ccrgt.com/location/location}");
        CRGTRouter.to(main, link, CRGTRouter.buildParams());
        assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().endsWith("ContactUsActivity"));
        Bundle params = opened.getExtras();
        assertNotNull(params);
        Bundle filled = params.containsKey("city") ? params : params.getBundle("EXTRA");
        assertNotNull(String.valueOf(params.keySet()), filled);
        assertEquals("上海市", filled.getString("city"));
        // The position as the app keeps it (GCJ-02, a few hundred metres off the raw fix).
        assertEquals(LocationManager.getInstance().getLocationInfo().getLongitude(), filled.getDouble("longitude"), 1e-9);
        assertEquals(LocationManager.getInstance().getLocationInfo().getLatitude(), filled.getDouble("latitude"), 1e-9);
        assertEquals(121.320085, filled.getDouble("longitude"), 0.01);
    }
}
