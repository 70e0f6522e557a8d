package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeStatusBarTest {
    private static void touch(View view, int action, float y, long time) {
        MotionEvent e = MotionEvent.obtain(time, time, action, 200f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View view, float from, float to) {
        // a finger that moves 16 ms a step, then rests before lifting (so the served views see no fling)
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, from, t);
        float step = (to - from) / 20;
        for (int i = 1; i <= 20; i++) {
            touch(view, MotionEvent.ACTION_MOVE, from + step * i, t + 16 * i);
        }
        touch(view, MotionEvent.ACTION_MOVE, to, t + 800);
        touch(view, MotionEvent.ACTION_UP, to, t + 800);
    }

    private static int alpha(Activity main) {
        return Color.alpha(main.getWindow().getStatusBarColor());
    }

    @Test
    public void statusBarBackgroundFillsInAsTheFeedScrollsTheHeaderAwayAndClearsWhenItComesBack() throws Exception {
        Activity main = HomePageFragmentTest.home();
        View root = HomePageFragmentTest.homeFragment(main).requireView();
        assertEquals(0, alpha(main));
        // the user pushes the feed up: the header starts to collapse and the status bar's background shows
        drag(root, 350f, 270f);
        AppHost.waitFor(() -> alpha(main) > 0, 5000);
        int partly = alpha(main);
        assertTrue(String.valueOf(partly), partly > 0 && partly < 255);
        // further up: more of it shows
        drag(root, 350f, 270f);
        AppHost.waitFor(() -> alpha(main) > partly, 5000);
        assertTrue(alpha(main) + " after " + partly, alpha(main) > partly);
        // back down to the top: the header is whole again and the status bar clear
        for (int i = 0; i < 10 && alpha(main) != 0; i++) {
            // on the feed, below what is left of the header (the served app bar drags only while the feed is at its top)
            float feed = root.findViewById(com.telsalia.ilife.R.id.abl_bar).getBottom() + 50f;
            drag(root, feed, feed + 350f);
            AppHost.waitFor(() -> alpha(main) == 0, 500);
        }
        assertEquals(0, alpha(main));
    }
}
