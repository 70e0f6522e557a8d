package com.telsalia.ilife.common.cordova.plugins.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;
import com.telsalia.ilife.plugin.cloudface.page.CloudFaceEnterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ShareCar plugin: the shared-car page asks the app for the driver's face check. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarTest {

    @Test
    public void identifyTypeZeroOpensTheFaceEntryPageForAResult() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/sharecar.html");

        page.exec("ShareCar", "shareCarIndentify", "ShareCar1", "[{\"type\":0}]");

        ShadowActivity.IntentForResult next;
        do { // past the main tabs that the splash may open late
            next = shadowOf(page.activity).getNextStartedActivityForResult();
        } while (next != null && next.intent.getComponent().getClassName().endsWith("MainPageView"));
        assertNotNull(next);
        assertEquals(CloudFaceEnterPage.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(0, next.requestCode);
        assertNotNull(AppHost.follow(page.activity, CloudFaceEnterPage.class));
    }
}
