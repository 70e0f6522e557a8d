package com.telsalia.android.feeds.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.HomeEndpoints;

/** What the home feed reports to the behaviour-report server: the cards shown, and the time spent on an opened card. */
@RunWith(RobolectricTestRunner.class)
public class FeedsReportUtilTest {

    private static JSONObject reported(String eventId, String busId) {
        for (JSONObject event : HomeEndpoints.REPORTED_EVENTS) {
            if (eventId.equals(event.getJSONObject("HEADER").getString("EID"))
                    && busId.equals(event.getJSONObject("BODY").getString("BUSID"))) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void shownCardsAndTheTimeOnAnOpenedCardReachTheReportServer() throws Exception {
        // the app from its start; the tabs are kept to be brought back to the front later
        com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity splash = AppHost.launch();
        AppHost.answerConsent(R.id.button_agree);
        Intent next = HomePageFragmentTest.nextStartedClear(splash);
        ActivityController<MainPageView> tabs = Robolectric.buildActivity(MainPageView.class, next).setup();
        Activity main = tabs.get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(main).contains("高铁新线开通运营"), 10000));
        AppHost.idle(1000);

        // the user opens the first card, reads it for a while, and comes back to the home
        View list = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.recycle_view);
        HomePageFragmentTest.clickText(list, "高铁新线开通运营 >");
        tabs.pause().stop();
        AppHost.idle(1000);
        Thread.sleep(1500);
        tabs.restart().start().resume();

        // the app uploads its events every minute
        AppHost.idle(61000);
        assertTrue(HomeEndpoints.REPORTED_EVENTS.toString(), AppHost.waitFor(
                () -> reported("c_show_common_9", "feed-1") != null && reported("o_customize_common_9", "feed-1") != null, 20000));
        // the card was shown, and the time read is in milliseconds
        long read = Long.parseLong(reported("o_customize_common_9", "feed-1").getJSONObject("BODY").getString("RMT"));
        assertTrue(String.valueOf(read), read >= 1500 && read < 60000);
        assertTrue(HomeEndpoints.REPORTED_EVENTS.toString(), reported("c_click_common_77", "feed-1") != null);
    }
}
