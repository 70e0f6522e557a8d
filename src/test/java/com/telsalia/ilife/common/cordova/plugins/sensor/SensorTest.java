package com.telsalia.ilife.common.cordova.plugins.sensor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Sensor plugin: an H5 page asks where the user is and gets the phone's fix with its city. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Test
    public void pageGetsTheFixAndItsCity() throws Exception {
        Activity app = AppHost.consented();
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/nearby.html");

        page.exec("Sensor", "getLocation", "Sensor1", "[]");
        AppHost.fix(lm, 39.865246, 116.378517);

        assertTrue(AppHost.waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript())
                .startsWith("cordova.callbackFromNative('Sensor1'"), 10000));
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative('Sensor1',true,1,["));
        assertTrue(answer, answer.contains("北京市"));
        assertTrue(answer, answer.contains("39.866"));
    }
}
