package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QrAddTripPageTest {

    @Test
    public void aScannedTicketIsShownAndSavedAsATrip() throws Exception {
        Activity app = TripFlow.startSignedIn(1011);
        long tomorrow = System.currentTimeMillis() + 86400000L;
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow);
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(day + " 09:15").getTime() / 1000;
        long arrive = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(day + " 12:58").getTime() / 1000;
        // what the QR scanner hands over for a decoded ticket (QrCodeScanModelImpl.jumpToDestinationPage)
        CRGTRouter.to(app, "trip/QrAddTripPage", CRGTRouter.buildParams()
                .withString("date", day).withString("trainNumber", "G41")
                .withString("startStation", "北京南").withString("arriveStation", "南京南")
                .withInt("startTime", (int) start).withInt("arriveTime", (int) arrive)
                .withString("carriageNo", "05").withString("seat", "12F").withString("seatType", "二等座"));
        Activity ticket = TripFlow.next(app);
        assertEquals(QrAddTripPage.class, ticket.getClass());
        String shown = AppHost.screenText(ticket);
        assertTrue(shown, shown.contains("[G41]") && shown.contains("[北京南] [09:15]") && shown.contains("[3小时43分]"));

        ticket.findViewById(R.id.btn_add).performClick();
        Activity detail = TripFlow.next(ticket);
        assertEquals(TrainDetailPage.class, detail.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(detail).contains("[G41]"), 5000));
        // the run's duration comes with the server's detail, after the header
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("全程3小时43分钟"), 5000);
        String header = AppHost.screenText(detail);
        assertTrue(header, header.contains(new SimpleDateFormat("M月d日", Locale.US).format(tomorrow)));
        assertTrue(header, header.contains("全程3小时43分钟"));
    }
}
