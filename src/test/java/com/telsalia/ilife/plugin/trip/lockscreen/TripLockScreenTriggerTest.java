package com.telsalia.ilife.plugin.trip.lockscreen;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.android.lockscreen.LockScreenActivity;
import com.telsalia.android.lockscreen.LockScreenManager;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripxHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lock-screen trip card: a trip leaving in 15-20 minutes puts its card on the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class TripLockScreenTriggerTest {

    @Test
    public void tripLeavingSoonShowsItsCardWhenTheScreenTurnsOff() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800002222");
        long start = System.currentTimeMillis() + 17 * 60_000L;
        // the broadcast the app's add-trip code sends
        Intent add = new Intent("com.trip.add");
        add.putExtra("travelId", "L1");
        add.putExtra("trainNumber", "G7");
        add.putExtra("startStation", "北京南");
        add.putExtra("endStation", "天津南");
        add.putExtra("date", start);
        add.putExtra("startTime", start);
        add.putExtra("endTime", start + 40 * 60_000L);
        add.putExtra("creatTime", System.currentTimeMillis());
        app.getApplication().sendBroadcast(add);
        LockScreenManager manager = LockScreenManager.getInstance(app);
        assertTrue(TripxHost.await(() -> manager.hasEvent("trip"), 5000));

        app.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.idle(100);
        Activity lock = AppHost.follow(app);
        assertTrue(lock instanceof LockScreenActivity);
        String text = AppHost.screenText(lock);
        assertTrue(text, text.contains("G7"));
        assertTrue(text, text.contains("天津南"));
    }
}
