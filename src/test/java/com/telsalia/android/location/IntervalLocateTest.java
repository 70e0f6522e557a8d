package com.telsalia.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.location.internal.util.Constant;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.sp.KV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class IntervalLocateTest {

    /** The main page starts interval locating; the first fix is geocoded, kept as the last fix and stored for the next start. */
    @Test
    public void mainPageIntervalFixIsCachedAsLastFix() throws Exception {
        LocationManager lm = AppHost.locationOn();
        Activity main = AppHost.start();
        AppHost.idle(1000);

        assertFalse("interval updates registered", shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        AppHost.fix(lm, 39.865246, 116.378517);
        AppHost.idleUntil(() -> LocationModule.get().getMemoryLocation() != null
                && "北京市".equals(LocationModule.get().getMemoryLocation().getCity()), 5000);

        LocationInfo last = LocationModule.get().getLocation();
        assertNotNull(last);
        assertEquals("丰台区", last.getDistrict());
        assertEquals(39.86664, last.getLatitude(), 0.00005);
        // The caller's one-shot listener stopped interval locating after the first fix.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // The next single fix is answered from the cached last fix, without asking the system again.
        AtomicReference<LocationInfo> again = new AtomicReference<>();
        LocationModule.get().singleLocate(new LocationListener() {
            @Override public void onSucceed(LocationInfo info) { again.set(info); }
            @Override public void onFailed(int code, String msg) { }
            @Override public void onStarted() { }
            @Override public void onStopped() { }
        });
        assertNotNull(again.get());
        assertEquals("北京南站", again.get().getName());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Leaving the app (LitheActivityLifecycle calls this when its last activity stops) stores the last fix for the next start.
        AppState.onAppExit(main);
        LocationInfo stored = JSON.parseObject(KV.INSTANCE.getString(Constant.SP_KEY_LOCATION_INFO, "b-", ""), LocationInfo.class);
        assertNotNull(stored);
        assertEquals("丰台区", stored.getDistrict());
        assertEquals(116.38474, stored.getLongitude(), 0.00005);
    }
}
