package com.mpaas.mriver.jsapi.location.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.jsapi.location.LocationBridgeExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** beehiveGetPOI opens the POI picker; leaving it with back answers the mini app with a cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ChooseLocationActivityTest {

    @Test
    public void backFromThePickerAnswersCancel() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        Activity miniAppPage = Robolectric.buildActivity(Activity.class).setup().get();

        StandInContainer.Callback cb = new StandInContainer.Callback();
        new LocationBridgeExtension().chooseLocation(cb, new StandInContainer.Api(miniAppPage, new JSONObject()));
        Intent started = shadowOf(miniAppPage).getNextStartedActivity();
        assertEquals(H5ChooseLocationActivity.class.getName(), started.getComponent().getClassName());
        H5ChooseLocationActivity picker = Robolectric.buildActivity(H5ChooseLocationActivity.class, started).setup().get();
        assertTrue(cb.sent.isEmpty());

        picker.onBackPressed();
        assertEquals(11, cb.last().getIntValue("error"));
        assertEquals(1, cb.sent.size());
    }
}
