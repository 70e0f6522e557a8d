package com.telsalia.android.feeds.view.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The carousel with pages that take no clicks of their own. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void aTapOnPagesWithoutClicksLetsTheBannerRotateAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView<String> banner = new BannerView<>(activity);
        activity.setContentView(banner);
        banner.setPages(List.of("a", "b"), () -> new BannerView.MZViewHolder<String>() {
            @Override public View createView(Context context) { return new View(context); }
            @Override public void onBind(Context context, int position, String data) { }
        });
        banner.start();
        shadowOf(Looper.getMainLooper()).idle();

        // the touch comes through the window, as a finger's does
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
    }
}
