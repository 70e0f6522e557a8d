package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** The home's ticket search: the travel day is picked on the calendar (trip/CalendarPage). */
@RunWith(RobolectricTestRunner.class)
public class CalendarPageTest {
    @Test
    public void theTicketSearchsTravelDayIsPickedOnTheCalendar() throws Exception {
        Activity main = HomePageFragmentTest.home();
        View tickets = HomePageFragmentTest.homeFragment(main).getBuyTicketFragment().requireView();
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }
        Activity calendar = TripFlow.pickDay(main, tickets.findViewById(R.id.ll_select_time), 2);
        assertEquals(CalendarPage.class, calendar.getClass());
        assertTrue(calendar.isFinishing());
        // the calendar's answer comes back to the ticket search
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        AppHost.idle(200);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String shown = HomePageFragmentTest.text(tickets);
        assertTrue(shown, shown.contains("[" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 ]"));
    }
}
