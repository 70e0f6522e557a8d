package com.telsalia.ilife.plugin.trip.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Care booking: the filled-in booking is saved, and the booking history shows it. */
@RunWith(RobolectricTestRunner.class)
public class TrainServiceInfoPageTest {
    /**
     * The form's item, about one train order, handed to the booking page (trip/TrainServiceInfoPage): saved there and the
     * done dialog confirmed; returns the page that opens next.
     */
    static Activity save(Activity app, TravelServiceBaseItem item, String train, String sequenceNo, String from, String to,
            String date) throws Exception {
        TravelServiceBaseItem.OrderResponse order = new TravelServiceBaseItem.OrderResponse();
        order.trainNumber = train;
        order.sequenceNo = sequenceNo;
        order.startStation = from;
        order.endStation = to;
        order.startDate = date;
        item.orderInfo = new ArrayList<>();
        item.orderInfo.add(order);

        Activity page = TripxHost.open(app, "trip/TrainServiceInfoPage",
                CRGTRouter.buildParams().withParcelable("data", item));
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(TripxHost.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id._tv_dialog_positive).performClick();
        return AppHost.follow(page);
    }

    @Test
    public void savedBookingShowsInTheHistory() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800003333");
        // what the passenger form hands to the booking page
        TravelPlanItem plan = new TravelPlanItem();
        plan.userName = "张三";
        plan.mobile = "13800003333";
        plan.idNumber = "110101199001011234";
        plan.serviceInfo = "轮椅";
        Activity history = save(app, plan, "G123", "E123456789", "北京南", "上海虹桥", "2027-01-05");
        assertTrue(TripxHost.await(() -> AppHost.screenText(history).contains("G123"), 5000));
        String text = AppHost.screenText(history);
        assertTrue(text, text.contains("张三"));
        assertTrue(text, text.contains("北京南-上海虹桥"));
    }
}
