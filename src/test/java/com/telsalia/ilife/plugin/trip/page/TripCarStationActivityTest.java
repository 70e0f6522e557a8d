package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.TaxiMainFragmentTest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TaxiInfoView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoSetType;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The taxi drop-off's station picker (trip/ShareCarStationSelectPage), opened from the car hub's "to the station" end row: the picked station becomes the ride's end. */
@RunWith(RobolectricTestRunner.class)
public class TripCarStationActivityTest {

    @Test
    public void thePickedStationBecomesTheDropOff() throws Exception {
        CarMainPage hub = TaxiMainFragmentTest.hub("13800002222");
        TaxiInfoSetType setType = (TaxiInfoSetType) hub.mTaxiMainFragment.mInfoView.mInfoMap.get(TaxiInfoView.STATUS_SET_TYPE);
        setType.findViewById(R.id.ll_taxi_type_send).performClick();
        setType.mEndSelectorView.findViewById(R.id.rl_station_title).performClick();

        Activity picker = AppHost.follow(hub);
        assertEquals(TripCarStationActivity.class, picker.getClass());
        assertTrue(AppHost.screenText(picker), TripFlow.waitFor(
                () -> StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "南京南") != null, 5000));
        String shown = AppHost.screenText(picker);
        // the stations under their letters, in order
        assertTrue(shown, shown.indexOf("[B]") < shown.indexOf("[北京南]") && shown.indexOf("[北京南]") < shown.indexOf("[N]")
                && shown.indexOf("[N]") < shown.indexOf("[南京南]"));
        StationQueryPageTest.holderOf(picker.getWindow().getDecorView(), "南京南").performClick();
        AppHost.idle(300);
        assertTrue(picker.isFinishing());

        // the picker answers as the taxi reads it: RESULT_CANCELED with the "station" extra
        hub.onActivityResult(2, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("南京南站", setType.mEndStation.name);
        assertEquals("320100", setType.mEndStation.code);
        assertTrue(AppHost.screenText(hub), AppHost.screenText(hub).contains("[南京南站]"));
    }
}
