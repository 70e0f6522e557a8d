package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trip detail's face QR: a trip from a station whose gates take the e-ticket opens the e-ticket entry (travel/faceqr). */
@RunWith(RobolectricTestRunner.class)
public class TrainDetailPageFaceQrTest {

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
