package com.mpaas.mriver.jsapi.location.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.location.LocationBridgeExtension;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** beehiveGetPOI opens the POI picker on the places near the phone; the place the user picks goes back to the mini app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ChooseLocationActivityTest {

    @Test
    public void pickedPoiGoesBackToTheMiniApp() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // the phone's last WGS-84 fix is Tiananmen on the map's datum
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9073);
        fix.setLongitude(116.3913);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        LauncherApplicationAgent.getInstance().attach(app);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        Activity miniAppPage = Robolectric.buildActivity(Activity.class).setup().get();

        StandInContainer.Callback cb = new StandInContainer.Callback();
        new LocationBridgeExtension().chooseLocation(cb, new StandInContainer.Api(miniAppPage, new JSONObject()));
        Intent started = shadowOf(miniAppPage).getNextStartedActivity();
        assertEquals(H5ChooseLocationActivity.class.getName(), started.getComponent().getClassName());
        H5ChooseLocationActivity picker = Robolectric.buildActivity(H5ChooseLocationActivity.class, started).setup().get();

        // the picker lists the places within 2 km of it, nearest first
        ListView pois = picker.findViewById(R.id.pois);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(picker).contains("中国国家博物馆"), 10000));
        String text = AppHost.screenText(picker);
        assertTrue(text, text.indexOf("天安门") < text.indexOf("中国国家博物馆"));
        assertEquals(3, pois.getCount()); // Tiananmen, the National Museum and the Palace Museum; the stations are farther

        pois.performItemClick(null, 1, 1);
        assertTrue(AppHost.clickText(picker, "选择"));
        JSONObject chosen = cb.last();
        assertEquals("中国国家博物馆", chosen.getString("title"));
        assertEquals("东长安街16号", chosen.getString("snippet"));
        assertEquals("B000A7BGMG", chosen.getString("poiId"));
        assertEquals(39.905060, chosen.getJSONObject("latLonPoint").getDoubleValue("latitude"), 1e-6);
        assertTrue(picker.isFinishing());
    }
}
