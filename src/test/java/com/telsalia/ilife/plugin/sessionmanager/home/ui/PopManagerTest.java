package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.ad.dialog.AdDialog;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.NotifyTipDialog;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.AdEndpoints;
import backend.Backend;

/** The home page's popup ad, and the shared daily count of home pops (ad and push prompt, at most six a day). */
@RunWith(RobolectricTestRunner.class)
public class PopManagerTest {

    /** The home popup slot (ad type 5) books the operators' own picture ad. */
    private static void bookPopupAd() throws Exception {
        Backend b = AppHost.backend();
        AdEndpoints.CAMPAIGNS.remove(5);
        AdEndpoints.QUERIES.clear();
        AdEndpoints.book(5, JSON.parseObject("{\"adId\":96,\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,\"adName\":\"春运好礼\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/spring\",\"mediaUrl\":\"" + b.url()
                + "/cdn/ad/creative.png\",\"mediaType\":1,\"width\":600,\"height\":800}}"));
    }

    private static AdDialog shownAd() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdDialog && dialog.isShowing()) {
                return (AdDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewDayShowsThePopupAdAgainAndCountsIt() throws Exception {
        // yesterday the six pops of the day were used up
        KV.INSTANCE.save("home_show_pop_date", "b-", DateUtils.formatYMD2(System.currentTimeMillis() - 24 * 3600_000L));
        KV.INSTANCE.save("home_show_pop_number", "b-", 6);
        bookPopupAd();

        HomePageFragmentTest.start();
        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> shownAd() != null, 20000));
        assertEquals(96, shownAd().mAdModel.mIid);
        // today's count started over and holds this pop
        assertEquals(DateUtils.getTodayString(), KV.INSTANCE.getString("home_show_pop_date", "b-", ""));
        assertEquals(1, KV.INSTANCE.getInt("home_show_pop_number", "b-", 0));
    }

    @Test
    public void sixPopsTodayAndTheHomeAsksForNoMore() throws Exception {
        KV.INSTANCE.save("home_show_pop_date", "b-", DateUtils.getTodayString());
        KV.INSTANCE.save("home_show_pop_number", "b-", 6);
        bookPopupAd();

        HomePageFragmentTest.home();
        AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(5)), 3000);
        assertFalse(AdEndpoints.QUERIES.toString(), AdEndpoints.QUERIES.contains(List.of(5)));
        assertTrue(shownAd() == null);
        assertEquals(6, KV.INSTANCE.getInt("home_show_pop_number", "b-", 0));
    }

    @Test
    public void closingThePopupAdBringsThePushPromptAndBothCount() throws Exception {
        // a user who signed in on an earlier visit, when no popup ad was booked
        AdEndpoints.CAMPAIGNS.remove(5);
        Activity first = HomePageFragmentTest.home();
        assertTrue(AppHost.login(first, "13800007004"));
        KV.INSTANCE.save("home_show_pop_date", "b-", DateUtils.getTodayString());
        KV.INSTANCE.save("home_show_pop_number", "b-", 0);
        bookPopupAd();

        // the app started again
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        Activity main = AppHost.follow(AppHost.agreedOnce(), MainPageView.class);
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> shownAd() != null, 20000));
        assertEquals(1, KV.INSTANCE.getInt("home_show_pop_number", "b-", 0));

        // the user closes the ad; notifications are off, so the push prompt follows
        shownAd().findViewById(com.telsalia.android.ad.R.id.iv_dialog_ad_close).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotifyTipDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(2, KV.INSTANCE.getInt("home_show_pop_number", "b-", 0));
    }
}
