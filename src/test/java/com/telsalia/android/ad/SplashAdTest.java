package com.telsalia.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.AdEndpoints;

/** The splash ad at start: asked of the ad server; with no ad to show, the app goes on to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @After
    public void tearDown() {
        AdEndpoints.CAMPAIGNS.clear();
        AdEndpoints.QUERIES.clear();
        AdEndpoints.REPORTS.clear();
    }

    private static boolean loadFailureReported() {
        for (JSONObject event : AdEndpoints.REPORTS) {
            if (event.getIntValue("adType") == 14 && event.getIntValue("adId") == 71
                    && event.getIntValue("triggerType") == 9) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper while the backend answers in real time, until the condition holds (20 s at most). */
    private static boolean until(java.util.function.BooleanSupplier condition, long stepMillis) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            AppHost.idle(stepMillis);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void thirdPartySplashWithoutAnAdGoesOnToTheTabs() throws Exception {
        AppHost.backend();
        AdEndpoints.book(14, JSON.parseObject("{\"adId\":71,\"adTypeId\":3,\"adSource\":\"beizi\","
                + "\"thirdInfo\":{\"provider\":6,\"providerId\":\"app-1\",\"providerAdTypeId\":\"splash-1\"}}"));

        Activity splash = AppHost.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.button_agree).performClick();
        }

        assertTrue(AdEndpoints.QUERIES.toString(), until(() -> AdEndpoints.QUERIES.contains(List.of(14)), 100));
        // the ad SDK stand-in has no ad: the load failure of the booked slot is reported
        assertTrue(AdEndpoints.REPORTS.toString(), until(SplashAdTest::loadFailureReported, 500));
        AppHost.idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPageView.class.getName(), next.getComponent().getClassName());
    }
}
