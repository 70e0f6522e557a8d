package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.view.WrapContentHeightViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftFragmentTest {
    @Test
    public void innerPagerShowsTripTicketAndEntertainmentPages() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        WrapContentHeightViewPager pager = home.requireView().findViewById(R.id.viewpager);
        View tabs = home.requireView().findViewById(R.id.slidingtablayout);
        // The ticket sub-page is open first.
        assertEquals(1, pager.getCurrentItem());

        HomePageFragmentTest.clickText(tabs, "行程");
        AppHost.idle(1000);
        assertEquals(0, pager.getCurrentItem());

        HomePageFragmentTest.clickText(tabs, "娱乐");
        AppHost.idle(1000);
        assertEquals(2, pager.getCurrentItem());
        String recreation = HomePageFragmentTest.text(home.getRithtRecreationFragment().requireView());
        assertTrue(recreation, home.getRithtRecreationFragment().requireView().isShown());
    }
}
