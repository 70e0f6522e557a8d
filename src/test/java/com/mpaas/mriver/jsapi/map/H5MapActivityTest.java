package com.mpaas.mriver.jsapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.jsapi.location.LocationBridgeExtension;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** openLocation opens the map screen showing the place's name and address on its marker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5MapActivityTest {

    @Test
    public void openLocationShowsTheMarkerOnTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        Activity miniAppPage = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode miniApp = StandInContainer.app("2021000000000077", null);

        JSONObject request = new JSONObject();
        request.put("latitude", 39.9087);
        request.put("longitude", 116.3975);
        BridgeResponse response = new LocationBridgeExtension().openLocation("东长安街", "天安门", 39.9087, 116.3975, 16, "0",
                StandInContainer.page(miniApp), request);
        assertEquals(BridgeResponse.SUCCESS, response);

        Intent started = shadowOf(miniAppPage).getNextStartedActivity();
        assertEquals(H5MapActivity.class.getName(), started.getComponent().getClassName());
        H5MapActivity map = Robolectric.buildActivity(H5MapActivity.class, started).setup().get();
        String text = AppHost.screenText(map);
        assertTrue(text, text.contains("天安门"));
        assertTrue(text, text.contains("东长安街"));
        assertEquals(39.9087, map.latitude, 1e-9);
        assertEquals(116.3975, map.longitude, 1e-9);
    }
}
