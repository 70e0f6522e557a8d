package com.telsalia.ilife.plugin.sessionmanager.home.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.plugin.sessionmanager.view.BuyTicketsViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HomeEndpoints;

/** A ticket search made once is offered as history on the ticket card the next time the app starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeStationHistoryStoreTest {

    /** The ticket card of the home tab, once its history list has been read. */
    private static View tickets(Activity main) throws Exception {
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        assertTrue(AppHost.waitFor(() -> home.getBuyTicketFragment() != null && home.getBuyTicketFragment().getView() != null
                && home.getBuyTicketFragment().getView().findViewById(R.id.tv_start_station) != null, 10000));
        return home.getBuyTicketFragment().requireView();
    }

    @Test
    public void searchedRouteIsListedNextTimeAndATapFillsTheStations() throws Exception {
        // the operators show signed-in users the ticket search too
        HomeEndpoints.signedInTripCard = false;
        Activity main = HomePageFragmentTest.home();
        assertTrue(AppHost.login(main, "13800007011"));
        AppHost.idle(1000);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        View tickets = tickets(main);
        assertEquals(View.GONE, tickets.findViewById(R.id.ll_history).getVisibility());
        BuyTicketsViewTest.pick(main, tickets.findViewById(R.id.tv_start_station), "北京南", "VNP");
        BuyTicketsViewTest.pick(main, tickets.findViewById(R.id.tv_end_station), "上海虹桥", "AOH");
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }
        tickets.findViewById(R.id.tv_query_tickets).performClick();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.nextStarted(main) != null, 10000));

        // next time: the app starts again, the search card is empty and lists the route
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // the mini program
        }
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        Activity splash = AppHost.launch();
        assertTrue(AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        Activity again = AppHost.follow(splash, main.getClass());
        View card = tickets(again);
        View history = card.findViewById(R.id.ll_history);
        assertTrue(AppHost.waitFor(() -> history.getVisibility() == View.VISIBLE
                && HomePageFragmentTest.text(history).contains("[北京南-上海虹桥]"), 10000));
        TextView from = card.findViewById(R.id.tv_start_station);
        TextView to = card.findViewById(R.id.tv_end_station);
        assertEquals("", from.getText().toString());

        HomePageFragmentTest.clickText(history, "北京南-上海虹桥");
        AppHost.idle(200);
        assertEquals("北京南", from.getText().toString());
        assertEquals("上海虹桥", to.getText().toString());
        assertTrue(card.findViewById(R.id.tv_query_tickets).isEnabled());
    }
}
