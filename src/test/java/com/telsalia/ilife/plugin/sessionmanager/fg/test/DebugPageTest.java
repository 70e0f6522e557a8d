package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

/** The debug hub (test/DebugPage), offered on About to staff, and its pages. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @Test
    public void staffOpenTheHubFromAboutAndItOpensItsPages() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        AccountEndpoints.addStaff("13900000004");
        assertTrue(AppHost.login(splash, "13900000004"));
        CRGTRouter.to(splash, "crgt://ccrgt.com/setting/AboutActivity", CRGTRouter.buildParams());
        Activity about = AppHost.follow(splash);
        assertTrue(AppHost.waitFor(() -> AppHost.findText(about.getWindow().getDecorView(), "内部测试") != null, 5000));
        assertTrue(AppHost.clickText(about, "内部测试"));
        Activity hub = AppHost.follow(about);
        assertEquals(DebugPage.class, hub.getClass());
        AppHost.waitFor(() -> false, 1000);
        assertTrue(!hub.isFinishing());
        assertNotNull(AppHost.findText(hub.getWindow().getDecorView(), "功能调试"));

        Object[][] entries = {
                {R.id.tv_function, DebugInfoPage.class},
                {R.id.tv_rn, DebugRnPage.class},
                {R.id.memory_photo, MemoryPage.class},
                {R.id.crash_test, DebugCrashPage.class},
                {R.id.chat_login, DebugMiNiPragramPage.class},
        };
        for (Object[] entry : entries) {
            hub.findViewById((Integer) entry[0]).performClick();
            Activity page = AppHost.follow(hub);
            assertNotNull(String.valueOf(entry[1]), page);
            assertEquals(entry[1], page.getClass());
        }
        hub.findViewById(R.id.chat_start).performClick();
        WebBrowserActivity web = AppHost.follow(hub, WebBrowserActivity.class);
        String url = "http://192.168.137.15:3000/?s=S_TRIP_DETAIL&tId=mKUYR8Ca9JvEKWZJ++XNjQ==";
        assertEquals(url, web.getIntent().getStringExtra("url"));
        assertEquals(url, shadowOf((WebView) web.findViewById(com.telsalia.ilife.R.id.crgt_web_browser)).getLastLoadedUrl());
    }

    @Test
    public void theHubClosesForOtherUsers() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.login(splash, "13900000005"));
        CRGTRouter.to(splash, "crgt://ccrgt.com/test/DebugPage", CRGTRouter.buildParams());
        Activity hub = AppHost.follow(splash);
        assertTrue(AppHost.waitFor(hub::isFinishing, 5000));
    }
}
