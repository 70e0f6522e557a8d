package com.mpaas.mriver.jsapi.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.jsapi.map.H5MapActivity;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** getCurrentLocation answers the phone's fix (the Android location client path). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationBridgeExtensionTest {

    @Test
    public void getCurrentLocationAnswersTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationBridgeExtension ext = new LocationBridgeExtension();
        StandInContainer.Callback cb = new StandInContainer.Callback();
        JSONObject params = new JSONObject();
        params.put("requestType", 0);
        ext.getLocation(params, cb);
        assertTrue(cb.sent.isEmpty());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(25f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        JSONObject answer = cb.last();
        assertNotNull(answer);
        assertEquals(30.2741, answer.getDoubleValue("latitude"), 1e-9);
        assertEquals(120.1551, answer.getDoubleValue("longitude"), 1e-9);
        assertEquals(25.0, answer.getDoubleValue("accuracy"), 1e-6);
        // one fix answers once: the client stopped its updates
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(1, cb.sent.size());
    }
}
