package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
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

    private static boolean listed(TripService trips, String trainNumber) {
        List<SimpleTripEntity> current = trips.getCurrentTripList();
        if (current != null) {
            for (SimpleTripEntity trip : current) {
                if (trainNumber.equals(trip.trainNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deleteFromTheMenuRemovesTheTripOnTheServerAndInTheTripCentre() throws Exception {
        Activity app = TripFlow.startSignedIn(1002);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_7));
        TripService trips = ServiceManager.findService(TripService.class);
        assertTrue(TripFlow.waitFor(() -> listed(trips, "G7"), 5000));

        detail.findViewById(R.id.right_top_button_layout).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_del_trip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // the page closes once the server has deleted it; the trip centre drops it too
        assertTrue(TripFlow.waitFor(detail::isFinishing, 5000));
        assertTrue(TripFlow.waitFor(() -> !listed(trips, "G7"), 5000));
    }

    @Test
    public void menuReminderSwitchTurnsTheTripsReminderOnAtTheServer() throws Exception {
        Activity app = TripFlow.startSignedIn(1018);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> com.telsalia.ilife.AppHost.screenText(detail).contains("G1"), 5000);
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

    @Test
    public void aTripFromAStationWithETicketGatesOffersItsFaceQr() throws Exception {
        Activity app = TripFlow.startSignedIn(1043);
        // tomorrow's G1 from 南京南, whose gates take the e-ticket, to 上海虹桥
        Activity stops = TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_1);
        androidx.recyclerview.widget.RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        assertTrue(TripFlow.waitFor(() -> com.telsalia.ilife.AppHost.findText(list, "上海虹桥") != null, 5000));
        assertTrue(com.telsalia.ilife.AppHost.clickText(list, "南京南"));
        assertTrue(com.telsalia.ilife.AppHost.clickText(list, "上海虹桥"));
        stops.findViewById(R.id.btn_add).performClick();
        Activity detail = TripFlow.next(stops);
        android.view.View qr = detail.findViewById(R.id.iv_eticketQr);
        assertTrue(TripFlow.waitFor(qr::isShown, 5000));
        String tripId = com.telsalia.ilife.plugin.trip.tripcenter.TripManager.getInstance().getSortedList().get(0).tripId;

        qr.performClick();
        TripFlow.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null
                || shadowOf(detail.getApplication()).peekNextStartedActivity() != null, 5000);
        Activity entry = com.telsalia.ilife.AppHost.follow(detail, com.telsalia.checkface.qrcode.EticketEntryPage.class);
        assertTrue(entry != null);
        assertTrue(String.valueOf(entry.getIntent().getExtras()), String.valueOf(entry.getIntent().getExtras()).contains(tripId));
    }
}
