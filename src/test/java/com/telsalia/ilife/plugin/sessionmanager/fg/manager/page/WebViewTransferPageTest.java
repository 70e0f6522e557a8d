package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web transfer (manager/WebViewTransferPage): the page named in EXTRA opens in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTransferPageTest {

    @Test
    public void theOrderPageOpensItsUrlInTheBrowser() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        Bundle extra = new Bundle();
        extra.putString("page", "OrderPage");
        extra.putString("url", "https://h5.example/order/all");
        CRGTRouter.to(splash, "crgt://ccrgt.com/manager/WebViewTransferPage", CRGTRouter.buildParams().withBundle("EXTRA", extra));
        Activity transfer = AppHost.follow(splash);
        assertTrue(transfer.isFinishing());
        Intent web = shadowOf(transfer).getNextStartedActivity();
        if (web == null) {
            web = shadowOf(transfer.getApplication()).getNextStartedActivity();
        }
        assertNotNull(web);
        LaunchData launch = (LaunchData) web.getExtras().get("launchData");
        assertEquals("https://h5.example/order/all", launch.getUrl());
    }
}
