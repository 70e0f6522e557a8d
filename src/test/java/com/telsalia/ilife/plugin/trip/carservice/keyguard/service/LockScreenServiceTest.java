package com.telsalia.ilife.plugin.trip.carservice.keyguard.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.keyguard.activity.CarLockScreenActivity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragmentTest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    /** Started for a called car, the service shows the order's lock screen when the screen goes off. */
    @Test
    public void screenOffShowsTheWaitingDriversCar() throws Exception {
        java.lang.reflect.Field f = com.telsalia.android.lockscreen.LockScreenManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        // the driver waits on at the start, however long a loaded machine takes
        backend.CarEndpoints.driversWait("express", true);
        try {
            CarMainPage hub = TaxiMainFragmentTest.called("13800004444", 10301, 15000);
            OrderDetailEntity order = hub.mTaxiMainFragment.mOrderDetail;
            Intent start = new Intent(hub, LockScreenService.class).putExtra("order_id", order.basicOrder.orderId);
            Robolectric.buildService(LockScreenService.class, start).create().startCommand(0, 1);
            hub.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            AppHost.idle(500);
            CarLockScreenActivity lock = AppHost.follow(hub, CarLockScreenActivity.class);
            String card = order.orderInfo.driverInfo.driverCard;
            // the lock screen asks the server for the order again; a loaded machine answers late
            assertTrue(AppHost.waitFor(() -> AppHost.screenText(lock).contains(card), 20000));
        } finally {
            backend.CarEndpoints.driversWait("express", false);
        }
    }
}
