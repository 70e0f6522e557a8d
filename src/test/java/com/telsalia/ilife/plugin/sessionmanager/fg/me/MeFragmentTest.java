package com.telsalia.ilife.plugin.sessionmanager.fg.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

/** The Me tab (tab 3 of the main tabs): the head follows the login, the message row its unread count; its rows and the settings page show their titles. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signedOutShowsLoginThenTheUserAndBadgeAndTheSettingsEntryOpensItsPage() throws Exception {
        Activity main = AppHost.start();
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        tabs.getChildAt(3).performClick();
        AppHost.idle(2000);
        // the head and the titled rows are on screen at the first look
        String first = AppHost.onScreenText(main);
        assertTrue(first, first.contains("[立即登录]") && first.contains("[我的订单]") && first.contains("[优惠券]"));

        String mobile = "13800138123";
        assertTrue(AppHost.login(main, mobile));
        PushEndpoints.notify(mobile, 1, "停运通知", "G101 停运", "");
        PushEndpoints.notify(mobile, 3, "行程提醒", "明天出发", "");
        // The first return to the tab after the login broadcast refreshes the 12306 binding only;
        // the next one reloads the counts.
        for (int i = 0; i < 2; i++) {
            tabs.getChildAt(0).performClick();
            AppHost.idle(500);
            tabs.getChildAt(3).performClick();
            AppHost.idle(500);
        }
        android.widget.TextView badge = main.findViewById(R.id.messageBadgeView);
        AppHost.idleUntil(() -> "2".equals(badge.getText().toString()), 10000);
        String screen = AppHost.screenText(main);
        assertFalse(screen, screen.contains("立即登录"));
        assertTrue(screen, screen.contains("8123"));
        assertEquals("2", badge.getText().toString());

        main.findViewById(R.id.set).performClick();
        Activity settings = AppHost.follow(main);
        assertTrue(settings.getClass().getName(), settings.getClass().getName().contains("Setting"));
        // the toolbar's title on top, then the rows each with its title
        String rows = AppHost.onScreenText(settings);
        assertTrue(rows, rows.startsWith("[设置] [消息通知] [支付设置] [安全中心]"));
    }
}
