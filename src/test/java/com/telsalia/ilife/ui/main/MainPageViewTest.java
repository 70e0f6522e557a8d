package com.telsalia.ilife.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start reaches the four main tabs; the bar switches between them; the app keeps the onboard
 * portal's address of its Wi-Fi config.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageViewTest {

    @Test
    public void firstStartShowsTheFourTabsAndTheBarSwitchesThem() throws Exception {
        Activity main = AppHost.start();
        assertTrue(main instanceof MainPageView);
        ViewGroup bar = main.findViewById(R.id.session_main_tab);
        ViewPager pager = main.findViewById(R.id.main_viewpage);
        assertEquals(4, bar.getChildCount());
        assertTrue(AppHost.screenText(main).contains("[首页] [商城] [行程] [我的]"));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(AppHost.waitFor(() -> backend.WifiEndpoints.PORTAL_ADDRESS.equals(com.telsalia.ilife.sp.KV.INSTANCE.getString(
                com.telsalia.ilife.common.wifi.TrainWifiInfoUtil.KEY_WIFI_IP, "", "")), 5000));

        bar.getChildAt(3).performClick();
        AppHost.idle(500);
        assertEquals(3, pager.getCurrentItem());

        bar.getChildAt(2).performClick();
        AppHost.idle(500);
        assertEquals(2, pager.getCurrentItem());

        // the Mall tab is a web page of its own; the pager stays where it was
        bar.getChildAt(1).performClick();
        AppHost.idle(500);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
    }
}
