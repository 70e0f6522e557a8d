package com.telsalia.ilife.plugin.trip.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiShortcutHelper;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CarServiceImplTest {
    /** The city list the car service loads for the RN pages and the city pickers comes from the server. */
    @Test
    public void loadCityListGivesTheServedCities() throws Exception {
        android.app.Activity app = AppHost.agreed();
        assertTrue(AppHost.login(app, "13800002222"));
        AtomicReference<Bundle> result = new AtomicReference<>();
        ServiceManager.findService(CarService.class).loadCityList(new int[]{1}, new Callback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                result.set(bundle);
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        assertTrue(AppHost.waitFor(() -> result.get() != null, 10000));
        ArrayList<CityEntity> cities = result.get().getParcelableArrayList("city_list");
        assertEquals(4, cities.size());
        assertEquals("北京市", cities.get(0).name);
        assertEquals("110100", cities.get(0).code);
    }

    /** The car service pins the taxi shortcut once the user agrees in its dialog; it opens the car hub. */
    @Test
    public void installPinnedShortcutPinsTheTaxiShortcut() throws Exception {
        android.app.Activity app = AppHost.agreed();
        ServiceManager.findService(CarService.class).installPinnedShortcut(app);
        AppHost.idle(500);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.tencent.tmmp.plugin.carservice.R.id.tv_add_now).performClick();
        AppHost.idle(500);
        java.util.List<android.content.pm.ShortcutInfo> pinned =
                app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("打车", pinned.get(0).getShortLabel().toString());
        assertEquals("crgt://ccrgt.com/netcar/index", pinned.get(0).getIntent().getDataString());
    }

    /** The taxi page's shortcut offer: once the launcher reports the shortcut pinned, it is recorded and not offered again. */
    @Test
    public void pinnedTaxiShortcutIsRecordedAsAdded() throws Exception {
        android.app.Activity app = AppHost.agreed();
        new TaxiShortcutHelper().install(app);
        AppHost.idle(500);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.tencent.tmmp.plugin.carservice.R.id.tv_add_now).performClick();
        assertTrue(AppHost.waitFor(() -> SettingStore.getBoolean(TaxiShortcutHelper.TAXI_SHORTCUT_ADDED), 15000));
    }
}
