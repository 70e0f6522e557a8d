package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainDetailPageTest {

    @Test
    public void deleteFromTheMenuRemovesTheTripOnTheServerAndInTheTripCentre() throws Exception {
        Activity app = TripFlow.startSignedIn(1002);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_7));
        TripService trips = ServiceManager.findService(TripService.class);
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("G7"), 5000));

        detail.findViewById(R.id.right_top_button_layout).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_del_trip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // the page closes once the server has deleted it; the trip centre drops it too
        assertTrue(TripFlow.waitFor(detail::isFinishing, 5000));
        assertTrue(TripFlow.waitFor(() -> !TripFlow.listed("G7"), 5000));
    }

    @Test
    public void menuReminderSwitchTurnsTheTripsReminderOnAtTheServer() throws Exception {
        Activity app = TripFlow.startSignedIn(1018);
        Activity detail = TripFlow.addG1On(app, 1);
        assertTrue(TripFlow.waitFor(() -> pushFlag() == 0, 3000));

        detail.findViewById(R.id.right_top_button_layout).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        android.widget.TextView notify = menu.getContentView().findViewById(R.id.item_notify);
        assertTrue(notify.getText().toString(), notify.getText().toString().equals(detail.getString(R.string.open_remind)));
        notify.performClick();

        assertTrue(TripFlow.waitFor(() -> pushFlag() == 1, 5000));
    }

    /** The reminder flag the server holds for the user's (only) trip. */
    private static int pushFlag() {
        try {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("type", 2);
            return backend.SignedIn.call(TripFlow.token, "/trip-server-app/travel/getAllTravelList", params)
                    .getJSONObject("data").getJSONArray("userTripInfoList").getJSONObject(0).getIntValue("pushFlag");
        } catch (Exception e) {
            return -1;
        }
    }
}
