package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

/** The WeChat real-name banner of the Me tab: shown to a signed-in user WeChat has not confirmed, opens the check, gone once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class MeWxAuthModelTest {

    private static final String MOBILE = "13800138052";
    private static final String TIP = "完成微信实名认证";

    /** Leaves the Me tab and comes back (the page reloads what it shows on return). */
    static void backToMe(ViewGroup tabs) {
        tabs.getChildAt(0).performClick();
        AppHost.idle(500);
        tabs.getChildAt(3).performClick();
        AppHost.idle(500);
    }

    @Test
    public void theBannerOpensTheCheckAndGoesOnceWeChatConfirmed() throws Exception {
        Activity main = AppHost.start();
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        tabs.getChildAt(3).performClick();
        AppHost.idle(1000);
        assertFalse(AppHost.screenText(main).contains(TIP));

        assertTrue(AppHost.login(main, MOBILE));
        // The first return after the login only refreshes the 12306 binding; the user comes back
        // until the page has reloaded.
        assertTrue(AppHost.screenText(main), AppHost.waitFor(() -> {
            backToMe(tabs);
            return AppHost.screenText(main).contains(TIP);
        }, 20000));

        shadowOf(main).clearNextStartedActivities();
        assertTrue(AppHost.clickText(main, TIP));
        AppHost.idle(500);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        // The real-name page of the account's RN bundle.
        StringBuilder extras = new StringBuilder();
        for (String key : opened.getExtras().keySet()) {
            extras.append(key).append('=').append(opened.getExtras().get(key)).append(' ');
        }
        assertTrue(extras.toString(), extras.toString().contains("realName"));

        AccountEndpoints.realNameAuthorised(MOBILE, "张三");
        assertTrue(AppHost.screenText(main), AppHost.waitFor(() -> {
            backToMe(tabs);
            return !AppHost.screenText(main).contains(TIP);
        }, 20000));
    }
}
