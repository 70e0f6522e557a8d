package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.checkface.qrcode.EticketEntryPage;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's trip card for a trip holding a 12306 e-ticket of the user's bound account. */
@RunWith(RobolectricTestRunner.class)
public class TripCardNumViewTest {
    @Test
    public void tripWithThe12306TicketOfABoundAccountShowsTheTicketCodeEntry() throws Exception {
        Activity main = HomePageFragmentTest.home();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(System.currentTimeMillis() + 86400000L);
        CheckHost.bind12306("赵六", "110101199306071237").addTicket("G1", day + " 12:26", "05", "12A", "二等座", "229.5");
        // the user adds tomorrow's G1 from 南京南 (an e-ticket station) to its end through the trip pages
        Activity stops = TripFlow.queryTrainNumberOn(main, 1, R.id.text_g, R.id.text_1);
        RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        TripFlow.waitFor(() -> list.getChildCount() > 3, 15000);
        list.getChildAt(2).performClick();
        list.getChildAt(list.getChildCount() - 1).performClick();
        stops.findViewById(R.id.btn_add).performClick();
        // the trip is saved and its detail page opens with the ticket's passenger
        Activity detail = TripFlow.next(stops);
        assertTrue(AppHost.screenText(detail), TripFlow.waitFor(() -> AppHost.screenText(detail).contains("赵六"), 15000));
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        // the e-ticket card's code entry (a plain trip card shows one too, doing nothing)
        boolean shown = AppHost.waitFor(() -> {
            View trip = home.getXingchengFragment() == null ? null : home.getXingchengFragment().getView();
            View qr = trip == null ? null : trip.findViewById(R.id.text_go_qr);
            return qr != null && qr.getVisibility() == View.VISIBLE && onNumberCard(qr);
        }, 15000);
        assertTrue(HomePageFragmentTest.text(home.getXingchengFragment().requireView()), shown);
        home.getXingchengFragment().requireView().findViewById(R.id.text_go_qr).performClick();
        Activity entry = TripFlow.next(main);
        assertTrue(String.valueOf(entry), entry instanceof EticketEntryPage);
        assertEquals(ServiceManager.findService(TripService.class).getCurrentTripList().get(0).tripId,
                entry.getIntent().getStringExtra("travelId"));
    }

    private static boolean onNumberCard(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof TripCardNumView) {
                return true;
            }
        }
        return false;
    }
}
