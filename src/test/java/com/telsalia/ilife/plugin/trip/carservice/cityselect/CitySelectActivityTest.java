package com.telsalia.ilife.plugin.trip.carservice.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {
    /** The city picker lists the cities the server serves; the one tapped is handed back to the caller. */
    @Test
    public void pickerListsTheServedCitiesAndReturnsThePickedOne() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800004444"));
        CRGTRouter.to(app, "crgt://ccrgt.com/travel/ShareCarSelctedCity", CRGTRouter.buildParams()
                .withString(CitySelectConstants.CITY_TYPE, "1")
                .withBoolean(CitySelectConstants.SOURCE_TYPE, true));
        Activity picker = AppHost.follow(app);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(picker).contains("上海市"), 10000));
        assertTrue(AppHost.clickText(picker, "上海市"));
        AppHost.idle(500);
        assertTrue(picker.isFinishing());
        CityEntity city = shadowOf(picker).getResultIntent().getParcelableExtra(CitySelectConstants.SELECTED_CITY);
        assertEquals("310100", city.code);
    }
}
