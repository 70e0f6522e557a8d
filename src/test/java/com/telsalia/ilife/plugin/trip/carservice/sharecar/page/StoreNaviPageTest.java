package com.telsalia.ilife.plugin.trip.carservice.sharecar.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StoreNaviPageTest {
    static HashMap<String, Object> point(String name, double lat, double lng) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("name", name);
        p.put("cityCode", "110100");
        p.put("latitude", lat);
        p.put("longitude", lng);
        return p;
    }

    /** The rental-store page shows the store; its taxi button opens the car hub for the ride there. */
    @Test
    public void storePageShowsTheStoreAndCallsATaxiThere() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        HashMap<String, Object> store = new HashMap<>();
        store.put("name", "国贸租车门店");
        store.put("address", "建国门外大街1号");
        store.put("hours", "08:00-20:00");
        store.put("tel", "01065050000");
        CRGTRouter.to(app, "crgt://ccrgt.com/shareTravel/walkPlan", CRGTRouter.buildParams()
                .withSerializable("start", point("北京站", 39.9029, 116.4270))
                .withSerializable("end", point("国贸租车门店", 39.9087, 116.4605))
                .withSerializable("storeInfo", store)
                .withDouble("type", 1.0));
        Activity page = AppHost.follow(app);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(page).contains("[国贸租车门店]"), 5000));
        assertTrue(AppHost.screenText(page), AppHost.screenText(page).contains("01065050000"));
        page.findViewById(R.id.tv_store_navi_totaxi).performClick();
        assertTrue(AppHost.follow(page) instanceof CarMainPage);
    }

    /**
     * A store 500 m from the start is walked to: the page offers the navigation, no taxi, and the
     * store's bubble gives the route's metres; a store farther off gives kilometres.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aNearStoreIsWalkedTo() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        HashMap<String, Object> store = new HashMap<>();
        store.put("name", "北京站租车门店");
        store.put("address", "毛家湾胡同甲13号");
        store.put("hours", "08:00-20:00");
        store.put("tel", "01065120000");
        CRGTRouter.to(app, "crgt://ccrgt.com/shareTravel/walkPlan", CRGTRouter.buildParams()
                .withSerializable("start", point("北京站", 39.9029, 116.4270))
                .withSerializable("end", point("北京站租车门店", 39.9029, 116.4329))
                .withSerializable("storeInfo", store)
                .withDouble("type", 1.0));
        StoreNaviPage page = (StoreNaviPage) AppHost.follow(app);
        // 503 m straight, 654 m on foot
        assertTrue(AppHost.waitFor(() -> page.mEntity != null, 5000));
        assertEquals("WALKING", page.mEntity.mode);
        assertEquals(654f, page.mEntity.distance, 1f);
        assertEquals(View.GONE, page.mToTaxiTextView.getVisibility());
        assertEquals("距起点" + Math.round(page.mEntity.distance) + "米", bubble(page));
        AppHost.png(page, new java.io.File("target/screens/store-navi-walk.png"));

        // A store past a kilometre: its bubble gives the route in kilometres, one decimal
        CRGTRouter.to(app, "crgt://ccrgt.com/shareTravel/walkPlan", CRGTRouter.buildParams()
                .withSerializable("start", point("北京站", 39.9029, 116.4270))
                .withSerializable("end", point("国贸租车门店", 39.9087, 116.4605))
                .withDouble("type", 1.0));
        StoreNaviPage far = (StoreNaviPage) AppHost.follow(app);
        assertTrue(AppHost.waitFor(() -> far.mEntity != null, 5000));
        assertTrue(far.mEntity.distance > 1000);
        assertEquals("距起点" + Math.round(far.mEntity.distance / 100) / 10.0 + "公里", bubble(far));
    }

    /** The text of the store marker's bubble, as the map shows it. */
    static String bubble(StoreNaviPage page) {
        assertTrue(page.mEndMarker.isInfoWindowShown());
        View info = page.mMapView.getMap().getInfoWindowAdapter().getInfoWindow(page.mEndMarker);
        assertEquals(View.VISIBLE, info.getVisibility());
        return ((android.widget.TextView) info).getText().toString();
    }
}
