package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.entities.trip.StationEntity;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The taxi drop-off's station picker (trip/ShareCarStationSelectPage, as the taxi's end-station row opens it): the stations by letter, the picked one handed back. */
@RunWith(RobolectricTestRunner.class)
public class TripCarStationActivityTest {

    @Test
    public void thePickedStationIsHandedBackToTheTaxi() throws Exception {
        Activity app = TripxHost.start();
        JumpUtil.selectStation(app);
        Activity picker = AppHost.follow(app);
        assertEquals(TripCarStationActivity.class, picker.getClass());
        assertTrue(AppHost.screenText(picker), TripFlow.waitFor(
                () -> StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "南京南") != null, 5000));
        String shown = AppHost.screenText(picker);
        // the letter groups of the shipped index, in order
        assertTrue(shown, shown.indexOf("[B]") < shown.indexOf("[北京南]") && shown.indexOf("[N]") < shown.indexOf("[南京南]")
                && shown.indexOf("[B]") < shown.indexOf("[N]"));

        StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "南京南").performClick();
        AppHost.idle(300);
        assertTrue(picker.isFinishing());
        // the taxi reads the "station" extra on a cancelled result
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        StationEntity station = shadowOf(picker).getResultIntent().getParcelableExtra("station");
        assertEquals("南京南", station.stationName);
        assertEquals("320100", station.cityCode);
    }
}
