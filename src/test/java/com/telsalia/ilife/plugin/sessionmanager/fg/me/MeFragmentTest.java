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
import org.robolectric.annotation.GraphicsMode;

import backend.AccountEndpoints;
import backend.PushEndpoints;
import backend.SignedIn;

/**
 * The Me tab (tab 3 of the main tabs): the head follows the login, the message row its unread count,
 * the order and coupon rows and the points card what the user has; its rows and the settings page
 * show their titles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the user's other client calls a ride, claims the share prize (a coupon) and opens a mini program (points)
        String user = AccountEndpoints.profileOf(mobile).getString("userNo");
        String token = null;
        for (java.util.Map.Entry<String, String> e : AppHost.backend().userByToken.entrySet()) {
            token = user.equals(e.getValue()) ? e.getKey() : token;
        }
        com.alibaba.fastjson.JSONObject ride = com.alibaba.fastjson.JSON.parseObject("{\"cityCode\":\"110100\",\"fromLat\":39.8652,"
                + "\"fromLng\":116.3786,\"toLat\":39.9042,\"toLng\":116.4074,\"startName\":\"北京南站\",\"endName\":\"天安门\","
                + "\"carIds\":[\"express\"]}");
        assertEquals(0, SignedIn.call(token, "/carhailing/order/calling", ride).getIntValue("code"));
        assertEquals(0, SignedIn.call(token, "/activity/travel/ward", com.alibaba.fastjson.JSON.parseObject("{\"prizeNo\":\"SP001\"}")).getIntValue("code"));
        assertEquals(0, SignedIn.call(token, "/integral-system/member/pointLog", com.alibaba.fastjson.JSON.parseObject("{\"logType\":3}")).getIntValue("code"));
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
        // the points and the order count come back by separate requests
        AppHost.idleUntil(() -> AppHost.screenText(main).contains("[我的积分] [10]")
                && AppHost.screenText(main).contains("[我的订单] [1]"), 10000);
        screen = AppHost.screenText(main);
        AppHost.png(main, new java.io.File("target/screens/me-tab-counts.png"));
        assertTrue(screen, screen.contains("[我的订单] [1]") && screen.contains("[优惠券] [1]"));
        // not a member before a 12306 account is bound: the head offers the levels, the cards the points and coins
        assertTrue(screen, screen.contains("[绑定12306账号，成为会员] [银卡会员]") && screen.contains("[我的积分] [10] [积分]")
                && screen.contains("[我的金币] [0] [金币]"));

        main.findViewById(R.id.set).performClick();
        Activity settings = AppHost.follow(main);
        assertTrue(settings.getClass().getName(), settings.getClass().getName().contains("Setting"));
        // the toolbar's title on top, then the rows each with its title
        String rows = AppHost.onScreenText(settings);
        assertTrue(rows, rows.startsWith("[设置] [消息通知] [支付设置] [安全中心]"));
    }
}
