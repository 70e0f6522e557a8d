package com.telsalia.ilife.plugin.trip.carservice.keyguard.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragment;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarLockScreenFragmentTest {
    /** The lock-screen manager is one per process; a test's app is a new process. */
    @org.junit.Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field f = com.telsalia.android.lockscreen.LockScreenManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** While the driver waits at the start, turning the screen off shows the ride card on the lock screen. */
    @Test
    public void lockScreenShowsTheWaitingDriversCar() throws Exception {
        // the driver waits on at the start, however long a loaded machine takes
        backend.CarEndpoints.driversWait("express", true);
        try {
            CarMainPage hub = TaxiMainFragmentTest.called("13800003333", 10301, 15000);
            TaxiMainFragment taxi = hub.mTaxiMainFragment;
            hub.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            AppHost.idle(500);
            Activity lock = AppHost.follow(hub);
            String card = taxi.mOrderDetail.orderInfo.driverInfo.driverCard;
            assertTrue(AppHost.waitFor(() -> AppHost.screenText(lock).contains(card), 5000));
        } finally {
            backend.CarEndpoints.driversWait("express", false);
        }
    }
}
