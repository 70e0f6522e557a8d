package com.telsalia.android.feeds.miaosha;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.android.feeds.view.SecKillTimerView;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecKillManagerTest {
    private static SecKillTimerView find(View view) {
        if (view instanceof SecKillTimerView && view.isShown()) {
            return (SecKillTimerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SecKillTimerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void flashSaleCardCountsDownToTheSaleWindow() throws Exception {
        // A new process has no countdown running (the manager is a process-wide singleton).
        SecKillManager.getInstance().stopAll();
        Activity main = HomePageFragmentTest.home();
        View list = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.recycle_view);
        AppHost.waitFor(() -> find(list) != null, 5000);
        SecKillTimerView timer = find(list);
        AppHost.idle(1000);
        String before = HomePageFragmentTest.text(timer);
        assertTrue(before, before.matches("\\[(距结束|距开始)\\] \\[\\d\\d\\] \\[:\\] \\[\\d\\d\\] \\[:\\] \\[\\d\\d\\] "));
        AppHost.idle(2000);
        assertNotEquals(before, HomePageFragmentTest.text(timer));
    }
}
