package com.telsalia.ilife.plugin.trip.carservice.keyguard.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragment;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarLockScreenFragmentTest {
    static Intent picked(int type, String title, double lat, double lng) {
        PickupAddressEntity a = new PickupAddressEntity();
        a.cityCode = "110100";
        a.title = title;
        a.address = title;
        a.lat = lat;
        a.lng = lng;
        Intent data = new Intent();
        data.putExtra("selected_taxi_address", a);
        data.putExtra("address_type", type);
        return data;
    }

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
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800003333"));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams());
        CarMainPage hub = (CarMainPage) AppHost.follow(app);
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(1, "北京站", 39.9029, 116.4270));
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(0, "国贸", 39.9087, 116.4605));
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(hub).contains("[快车]"), 10000));
        hub.findViewById(R.id.tv_call_car).performClick();
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        assertTrue(AppHost.waitFor(() -> taxi.mOrderDetail != null
                && taxi.mOrderDetail.orderInfo.bizOrder.exactOrderStatus == 10301, 15000));
        hub.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.idle(500);
        Activity lock = AppHost.follow(hub);
        String card = taxi.mOrderDetail.orderInfo.driverInfo.driverCard;
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(lock).contains(card), 5000));
    }
}
