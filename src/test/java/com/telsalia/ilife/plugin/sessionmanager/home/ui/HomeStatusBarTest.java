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
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 200f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        float step = (to - from) / 20;
        for (int i = 1; i <= 20; i++) {
            touch(view, MotionEvent.ACTION_MOVE, from + step * i);
        }
        touch(view, MotionEvent.ACTION_UP, to);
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
        drag(root, 350f, 50f);
        AppHost.waitFor(() -> alpha(main) > 0, 5000);
        int partly = alpha(main);
        assertTrue(String.valueOf(partly), partly > 0 && partly < 255);
        // further up: more of it shows
        drag(root, 350f, 50f);
        AppHost.waitFor(() -> alpha(main) > partly, 5000);
        assertTrue(alpha(main) + " after " + partly, alpha(main) > partly);
        // back down to the top: the header is whole again and the status bar clear
        for (int i = 0; i < 10 && alpha(main) != 0; i++) {
            drag(root, 50f, 400f);
            AppHost.waitFor(() -> alpha(main) == 0, 500);
        }
        assertEquals(0, alpha(main));
    }
}
