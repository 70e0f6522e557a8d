package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.SmartSwipeToLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActiveBannerTest {
    private static final String ABOUT = "crgt://ccrgt.com/setting/AboutActivity";

    @After
    public void operatorsOff() {
        backend.HomeEndpoints.ACTIVITY_BANNERS.clear();
        backend.HomeEndpoints.secondFloorLink = null;
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void touch(View view, int action, float y, long time) {
        MotionEvent e = MotionEvent.obtain(time, time, action, 200f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void bannerFromTheHomeEndpointShowsAndItsClickOpensItsLink() throws Exception {
        backend.HomeEndpoints.ACTIVITY_BANNERS.add(new String[]{"春运活动", ABOUT});
        Activity main = HomePageFragmentTest.home();
        View banner = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.home_active_banner);
        AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
        }

        banner.performClick();
        Intent page = HomePageFragmentTest.nextStartedClear(main);
        assertNotNull(page);
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void pullingPastTheFloorOpensTheSecondFloorTheServerGives() throws Exception {
        backend.HomeEndpoints.secondFloorLink = ABOUT;
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        SmartSwipeToLoadLayout layout = home.requireView().findViewById(R.id.swipeToLoadLayout);
        // the server's second floor is on and the one-time pull teaser has played
        AppHost.waitFor(() -> {
            try {
                return field(home, "dropDownConfig") != null && !(Boolean) field(home, "isFirstRefresh")
                        && layout.getState() == RefreshState.None;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15000);
        assertEquals(RefreshState.None, layout.getState());
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
        }

        // the user pulls the home far down (the served layout damps the pull), rests and lets go
        long t = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, 100f, t);
        for (int y = 120; y <= 1300; y += 20) {
            touch(layout, MotionEvent.ACTION_MOVE, y, t += 16);
        }
        touch(layout, MotionEvent.ACTION_UP, 1300f, t + 800);
        AppHost.waitFor(() -> layout.getState() == RefreshState.TwoLevel, 5000);
        assertEquals(RefreshState.TwoLevel, layout.getState());
        Intent page = HomePageFragmentTest.nextStartedClear(main);
        assertNotNull(page);
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        // the entry is reported with the next upload (every minute)
        AppHost.idle(61000);
        assertTrue(backend.HomeEndpoints.REPORTED_EVENTS.toString(), AppHost.waitFor(() -> backend.HomeEndpoints.REPORTED_EVENTS
                .stream().anyMatch(e -> "c_show_common_12".equals(e.getJSONObject("HEADER").getString("EID"))), 20000));
    }
}
